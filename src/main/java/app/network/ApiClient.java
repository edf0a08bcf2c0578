/*
 * Holds one shared Retrofit instance, built on first use with a lenient Gson converter and a
 * default OkHttp client. The static block creates the Gson and the client builder when the class
 * loads. getRetrofit reads FeedManager.myHost as its base URL on the first call and caches the
 * result, so host changes made after that do not reach it. Callers such as
 * RemoteConfigFetchListener therefore have to set myHost before the first request.
 */
package app.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.feed.FeedManager;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;
    public static Gson gson;
    public static OkHttpClient.Builder clientBuilder;

    static {
        // Gson with default settings, lenient, and no extra type adapter factories
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        // With both lists empty, capacity is 0 + 0 + 3 = 3 and allFactories stays empty after the
        // reversals; only the GsonBuilder result is kept.
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names; IDENTITY
        // keeps Java field names as the JSON keys.
        gson = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy).setLenient()
                .setLongSerializationPolicy(longSerializationPolicy).create();
        clientBuilder = new OkHttpClient.Builder();
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            List<Converter.Factory> converterFactories = new ArrayList<>();
            List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
            FeedManager.getInstance();
            String baseUrl = FeedManager.myHost;

            // If myHost is null, this throws a NullPointerException with the given message before
            // any request is made.
            Objects.requireNonNull(baseUrl, "baseUrl == null");

            // HttpUrl.get throws IllegalArgumentException when the host string is not a valid http
            // or https URL.
            HttpUrl baseHttpUrl = HttpUrl.get(baseUrl);
            Objects.requireNonNull(baseHttpUrl, "baseUrl == null");
            List<String> pathSegments = baseHttpUrl.pathSegments();
            // The base path has to end with a slash. A path of /api/ splits into api and an empty
            // segment and passes; /api gives only api and is rejected; a bare host has one empty
            // segment and passes.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
            }

            Gson converterGson = gson;
            if (converterGson == null) {
                throw new NullPointerException("gson == null");
            }
            converterFactories.add(Objects.requireNonNull(GsonConverterFactory.create(converterGson), "factory == null"));
            okhttp3.Call.Factory factory = Objects.requireNonNull(
                    Objects.requireNonNull(clientBuilder.build(), "client == null"), "factory == null");
            factory = factory == null ? new OkHttpClient() : factory;
            List<CallAdapter.Factory> adapterFactories = new ArrayList<>(callAdapterFactories);

            // The builder puts the built-in converters first, then the configured ones, and adds
            // the platform's default call adapter and callback executor.
            Retrofit.Builder builder = new Retrofit.Builder().callFactory(factory).baseUrl(baseHttpUrl)
                    .validateEagerly(false);
            for (Converter.Factory converterFactory : converterFactories) {
                builder.addConverterFactory(converterFactory);
            }
            for (CallAdapter.Factory adapterFactory : adapterFactories) {
                builder.addCallAdapterFactory(adapterFactory);
            }
            // With validateEagerly set to false, ApiService methods are checked when first called,
            // not when create is called.
            retrofit = builder.build();
        }
        return retrofit;
    }
}

package app.network;

import com.google.gson.Gson;
import com.google.gson.internal.Excluder;

import f.c.d.c_2;
import f.c.d.r;
import f.c.d.t;

import i.c0;
import i.j_2;
import i.y;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.feed.FeedManager;

import l.d0;
import l.e_2;
import l.h0;
import l.i_2;
import l.l_2;
import l.m;
import l.z;

/**
 * Holds one shared Gson and one lazily built client for the whole app. The fields are public and
 * static.
 */
public class ApiClient {

    public static h0 retrofit;
    public static Gson gson;
    public static c0.b clientBuilder;

    static {
        // Gson with default settings and no extra type adapter factories
        Excluder excluder = Excluder.h;
        r longSerializationPolicy = r.DEFAULT;
        c_2 fieldNamingPolicy = c_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<t> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // The capacity is both factory counts plus 3. With both lists empty, as here, it is 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Reversing means later-added factories would come first. Both lists start empty, so this
        // has no effect yet.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        gson = new Gson(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        clientBuilder = new c0.b();
    }

    /**
     * Built on the first call and cached afterwards. Later changes to FeedManager.myHost do not
     * reach the cached instance.
     */
    public static h0 getRetrofit() {
        if (retrofit == null) {
            d0 platform = d0.b;
            List<l_2.a_2> converterFactories = new ArrayList<>();
            List<e_2.a_2> callAdapterFactories = new ArrayList<>();
            FeedManager.getInstance();
            String baseUrl = FeedManager.myHost;

            // myHost must be assigned before the first call, or this throws.
            Objects.requireNonNull(baseUrl, "baseUrl == null");

            y.a_2 aux = new y.a_2();
            aux.d(null, baseUrl);
            y baseHttpUrl = aux.a();
            Objects.requireNonNull(baseHttpUrl, "baseUrl == null");
            List<String> pathSegments = baseHttpUrl.f_4;
            // The base path must end with a slash. "/api/" gives the segments [api, ""] and
            // passes; "/api" gives [api] and throws.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
            }

            Gson converterGson = gson;
            if (converterGson == null) {
                throw new NullPointerException("gson == null");
            }
            // The converter reuses the shared gson built in the static block.
            converterFactories.add(Objects.requireNonNull(new l.m0.a.a_2(converterGson), "factory == null"));
            j_2.a_2 factory = Objects.requireNonNull(
                    Objects.requireNonNull(new c0(clientBuilder), "client == null"), "factory == null");
            factory = factory == null ? new c0(new c0.b()) : factory;
            Executor callbackExecutor = platform.a();
            List<e_2.a_2> adapterFactories = new ArrayList<>(callAdapterFactories);
            m defaultCallAdapterFactory = new m(callbackExecutor);
            adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a_2[]{i_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));

            // Built-in converters first, then the configured ones, then the optional converter
            List<l_2.a_2> converterFactories2 =
                    new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            converterFactories2.add(new l.c_2());
            converterFactories2.addAll(converterFactories);
            converterFactories2.addAll(
                    platform.a ? Collections.<l_2.a_2>singletonList(z.a) : Collections.<l_2.a_2>emptyList());


            // Wrapping the lists as unmodifiable fixes the factory order once the instance is
            // built.
            retrofit = new h0(factory, baseHttpUrl, Collections.unmodifiableList(converterFactories2),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        return retrofit;
    }
}

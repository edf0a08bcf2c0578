/*
 * Declares three Retrofit calls whose full or relative URL is supplied with each call. Results
 * come back as Object, so Gson produces plain maps, lists, strings, numbers or booleans.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<Object> fetchPath(@Url String url);

    @GET
    Call<Object> fetchWithVersion(@Url String url, @Header("x-app-version") String version);

    @FormUrlEncoded
    @POST
    Call<Object> fetchWithParameters(@Url String url, @Field("oklol") String parameters);

}

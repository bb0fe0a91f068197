/*
 * Retrofit API that fetches an icon's raw response body from any absolute URL.
 */
package app.ads9;

import retrofit2.Call;

import retrofit2.http.Url;
import retrofit2.http.GET;

import okhttp3.ResponseBody;

public interface IconService {
   @GET
   Call<ResponseBody> fetchIcon(@Url String url);
}

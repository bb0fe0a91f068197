/*
 * Every call suspends and returns Retrofit's raw Response, so a failing HTTP code comes back as a
 * value to check rather than a thrown exception.
 */
package request

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The backend's REST calls (Retrofit): a path with its own query and the common parameters. */
interface CacheResult {
    /**
     * Retrofit resolves path against the base URL, and both query maps are added to it.
     */
    @GET
    suspend fun get(
        @Url path: String,
        @QueryMap queryParams: Map<String, String?>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>

    @POST
    suspend fun post(
        @Url path: String,
        @QueryMap queryParams: Map<String, String?>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody>

    /**
     * Like post, but it also sends body as the request's content.
     */
    @POST
    suspend fun postJson(
        @Url path: String,
        @QueryMap queryParams: Map<String, String?>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
        @Body body: RequestBody
    ): Response<ResponseBody>
}

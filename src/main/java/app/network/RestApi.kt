package app.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/** Plain requests to absolute URLs, as the connectivity test makes them. */
interface RestApi {
    @GET
    suspend fun fetch(@Url url: String): ResponseBody
}

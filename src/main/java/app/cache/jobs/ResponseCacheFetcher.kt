/*
 * Fetches a response body as text with a cache lifetime, and describes its request as a URL
 * string. fetch runs the call, cloning it when already executed, turns failures into ApiException2
 * and reads max-age from Cache-Control; describe rewrites the URL only for localhost.
 */
package app.cache.jobs

import okhttp3.HttpUrl
import okhttp3.ResponseBody
import request.CommonQueryParamsProvider as CacheKey
import retrofit2.Call
import java.util.concurrent.TimeUnit

class ResponseCacheFetcher(
    var call: Call<ResponseBody>
) : FetchSource {
    companion object {
        private val MAX_AGE_PATTERN = Regex("max-age=([0-9]+)")
    }

    override suspend fun fetch(): TaskResult {
        val result = runCatching {
            // A call can only be executed once, so a used one is cloned
            if (call.isExecuted) {
                call = call.clone()
            }
            call.execute()
        }

        val exception = result.exceptionOrNull()
        if (exception != null) {
            // Transport errors keep their message and cause but carry no code.
            throw ApiException2(exception.message, exception, 0)
        }

        val response = result.getOrThrow()
        if (!response.isSuccessful) {
            // The status code and error body text become the exception; a missing error body gives
            // the text null.
            throw ApiException2(response.code(), response.errorBody()?.string().toString())
        }

        val cacheControlHeader: String? = response.headers()["Cache-Control"]
        val data = response.body()?.string()
        // A value of "max-age=600" yields 600000 ms; no header, no match or an unparsable number
        // yields 0.
        val maxCacheAge = cacheControlHeader?.let { header ->
            val match = MAX_AGE_PATTERN.find(header)
            match?.groups?.get(1)?.value?.toLongOrNull()
        } ?: 0L

        return TaskResult(
            data = data,
            maxCacheTime = TimeUnit.SECONDS.toMillis(maxCacheAge)
        )
    }

    override fun describe(commonQueryParamsProvider: CacheKey): String {
        val request = call.request()
        var url = request.url

        if (url.host == "localhost") {
            val newUrlBuilder: HttpUrl.Builder = url.newBuilder()

            val commonParams = (commonQueryParamsProvider as CacheKey).collectParams(null, "")
            for ((key, value) in commonParams.entries) {
                newUrlBuilder.addQueryParameter(key, value.toString())
            }

            // Common params go in first, so any s or t they add is removed too.
            url = newUrlBuilder.removeAllQueryParameters("s").removeAllQueryParameters("t").build()
        }

        return url.toString()
    }
}

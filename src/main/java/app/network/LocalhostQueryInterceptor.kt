/*
 * Appends shared query parameters to requests for host localhost. Requests to any other host pass
 * through unchanged.
 */
package app.network

import kotlinx.coroutines.runBlocking
import request.CommonQueryParamsProvider as QueryParamsBuilder
import okhttp3.Interceptor
import okhttp3.Response

class LocalhostQueryInterceptor(private val paramsSource: QueryParamsBuilder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!request.url.host.equals("localhost")) {
            return chain.proceed(request)
        }

        val urlWithParams = request.url.newBuilder().apply {
            // runBlocking holds the calling OkHttp thread until the suspend builder returns.
            // addQueryParameter appends, so a parameter with the same name already in the URL
            // stays alongside the new one.
            runBlocking { paramsSource.buildParams(null) }.forEach { (key, value) ->
                addQueryParameter(key, value.toString())
            }
        }.build()

        val newRequest = request.newBuilder()
            .url(urlWithParams)
            .build()

        return chain.proceed(newRequest)
    }
}

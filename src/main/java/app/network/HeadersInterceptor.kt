/*
 * Adds a Content-Type and a User-Agent header to each outgoing request before passing it down the
 * chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(private val userAgentProvider: ProvideUserAgent) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        // The body's media type comes first, then an existing header, then application/json, so a
        // request without a body still gets a Content-Type.
        val contentType = originalRequest.body?.contentType()
            ?: originalRequest.headers["Content-Type"]
            ?: "application/json"

        requestBuilder.header("Content-Type", contentType.toString())
        // An existing User-Agent is kept. The provider's value is used only when none was set.
        requestBuilder.header(
            "User-Agent",
            originalRequest.headers["User-Agent"] ?: userAgentProvider.userAgent
        )

        return chain.proceed(requestBuilder.build())
    }
}

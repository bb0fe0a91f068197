package app.network

import app.discovery.AppBaseUrlStore
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(private val baseUrlProvider: AppBaseUrlStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only requests to the localhost placeholder are rewritten.
        if (request.url.host != "localhost") return chain.proceed(request)

        // The scheme, host and port change, so path and query stay as they were. toHttpUrl throws
        // if the stored value is not a valid URL.
        val overrideBaseUrl = baseUrlProvider.getAppBaseUrl().toHttpUrl()
        val newUrl =
            request.url
                .newBuilder()
                .scheme(overrideBaseUrl.scheme)
                .host(overrideBaseUrl.host)
                .port(overrideBaseUrl.port)
                .build()
        val newRequest = request.newBuilder().url(newUrl).build()
        return chain.proceed(newRequest)
    }

    companion object
}

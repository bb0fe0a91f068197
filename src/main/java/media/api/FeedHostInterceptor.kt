package media.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the JW Player feed requests (JwPlayerApi) to the feed host that the setting (system
 * property) jw.feed.url names; without the setting they go to cdn.jwplayer.com as written.
 */
class FeedHostInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val feedHost = System.getProperty("jw.feed.url")
        if (feedHost == null || request.url.host != "cdn.jwplayer.com") return chain.proceed(request)

        val host = feedHost.toHttpUrl()
        val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}

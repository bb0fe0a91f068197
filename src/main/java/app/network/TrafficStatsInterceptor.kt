/*
 * Tags each request's socket traffic with the current thread's hash code, so TrafficStats can
 * attribute it.
 */
package app.network

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

class TrafficStatsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(Thread.currentThread().hashCode())
        try {
            return chain.proceed(chain.request())
        } finally {
            // This runs in finally, so the tag is cleared even when proceed throws, and later
            // traffic on this thread is not tagged.
            TrafficStats.clearThreadStatsTag()
        }
    }
}

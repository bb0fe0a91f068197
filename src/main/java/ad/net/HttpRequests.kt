/*
 * Issues HTTP GETs through one OkHttpClient, shared by every call here and built lazily with
 * 10-second connect, read and write timeouts. enqueueGetRequest runs asynchronously and reports
 * through callbacks, and fetchUrl is a shorthand for it with fixed handlers. makeGetRequest blocks
 * on the IO dispatcher and returns the body text.
 */
package ad.net

import app.ads10.ActionHandler
import app.json.io.Worker
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

private val timeout: Duration = 10.seconds

/**
 * The default lazy is synchronized, so concurrent first calls still build a single client.
 */
internal val client: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(timeout.inWholeSeconds, TimeUnit.SECONDS)
        .readTimeout(timeout.inWholeSeconds, TimeUnit.SECONDS)
        .writeTimeout(timeout.inWholeSeconds, TimeUnit.SECONDS)
        .build()
}

internal fun fetchUrl(url: String) {
    enqueueGetRequest(url, null, ActionHandler(15), ActionHandler(16))
}

internal fun enqueueGetRequest(
    url: String,
    userAgent: String? = System.getProperty("http.agent"),
    onSuccess: (String) -> Any? = ActionHandler(13),
    onError: (String) -> Any? = ActionHandler(14)
) {
    client.newCall(
        Request.Builder()
            .url(url)
            .get()
            .apply { userAgent?.let { addHeader("User-Agent", it) } }
            .addHeader("Accept", "*/*")
            .build()
    ).enqueue(Worker(29, onError, onSuccess))
}

internal suspend fun makeGetRequest(
    url: String,
    userAgent: String? = System.getProperty("http.agent")
): String? = withContext(Dispatchers.IO) {
    val request = Request.Builder()
        .url(url)
        .get()
        .apply { userAgent?.let { addHeader("User-Agent", it) } }
        .addHeader("Accept", "*/*")
        .build()
    // use closes the response even on failure. The status is not checked, so an error response
    // still returns its body; a missing body gives null, and network failures throw IOException to
    // the caller.
    client.newCall(request).execute().use { it.body?.string() }
}

@file:JvmName("OkHttpNetworkClient")

package app.network4

import app.io2.CacheSave
import app.io2.NetworkRequest2
import app.io2.StatusCheckLambda
import app.net2.CallbackAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

@JvmInline
internal value class CallFactoryNetworkClient(
    val callFactory: Call.Factory,
) : CacheSave {
    override suspend fun execute(
        req: NetworkRequest2,
        cacheLambda: StatusCheckLambda,
    ): Any? {
        val call = callFactory.newCall(req.toRequest())
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val callback = CallbackAdapter(call, continuation)
            call.enqueue(callback)
            // The adapter resumes the continuation when the call completes and is also registered
            // as the handler run if the coroutine is cancelled.
            continuation.invokeOnCancellation { callback.invoke(it) }
        }
        // The response is closed once the block has consumed it
        return response.use { cacheLambda(it.toNetworkResponse()) }
    }
}

/** An OkHttp call factory as the image loader's network client. */
fun Call.Factory.asNetworkClient(): CacheSave = CallFactoryNetworkClient(this)

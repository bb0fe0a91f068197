package http

import app.json.io.Worker
import app.network.call.ApiCall
import java.util.concurrent.Executor
import retrofit2.Callback

/** A call whose callbacks run on [callbackExecutor] (the main thread for UI callers); the rest is the wrapped call's. */
class ExecutorCall(
    @JvmField val callbackExecutor: Executor,
    @JvmField val delegate: ApiCall<Any?>
) : ApiCall<Any?> by delegate {

    /** The delegate's outcome goes to a Worker, which hands it to [callback] on [callbackExecutor]. */
    override fun enqueue(callback: Callback<Any?>) {
        val worker = Worker(20, object : ResponseCallback {
            override fun onResult(call: ApiCall<*>, response: ApiResponse) = callback.onResponse(this@ExecutorCall, response)

            override fun onError(call: ApiCall<*>, error: Throwable) = callback.onFailure(this@ExecutorCall, error)
        }, this)
        delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: ApiCall<Any?>, response: ApiResponse) = worker.onResult(call, response)

            override fun onFailure(call: ApiCall<Any?>, t: Throwable) = worker.onError(call, t)
        })
    }
}

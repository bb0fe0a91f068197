package dispatch

import app.json.io.Worker
import http.ApiResponse
import http.ExecutorCall
import http.ResponseCallback
import java.io.IOException

/**
 * Hands a call's outcome to its callback on the callback executor. Kind 20 gives the response,
 * kind 21 the error. A response of a call cancelled meanwhile is given as an error instead.
 */
class CallbackRunnable(
    private val owner: Worker,
    private val kind: Int,
    private val callback: ResponseCallback,
    private val value: Any?
) : Runnable {
    override fun run() {
        val call = owner.secondary as ExecutorCall
        if (kind == 20) {
            if (call.delegate.isCanceled) {
                callback.onError(call, IOException("Canceled"))
            } else {
                callback.onResult(call, value as ApiResponse)
            }
        } else {
            callback.onError(call, value as Throwable)
        }
    }
}

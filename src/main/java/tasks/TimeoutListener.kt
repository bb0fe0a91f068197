package tasks

import android.os.Handler

/**
 * Once the watched task completes, drops the pending timeout and passes the task's outcome on to
 * the source: its result, its error, or a cancel through the token.
 */
class TimeoutListener(
    private val handler: Handler,
    private val source: TaskCompletionSource,
    private val token: CancellationToken
) : CompletionListener {
    override fun onComplete(task: TaskResult) {
        handler.removeCallbacksAndMessages(null)
        val error = task.getException()
        when {
            task.isSuccessful() -> source.trySetResult(task.getResult())
            error != null -> source.trySetException(error)
            else -> token.cancel()
        }
    }
}

package tasks

import app.tasks.CancelListener
import app.tasks.FailureListener
import app.tasks.SuccessListener
import java.util.concurrent.ExecutionException

/**
 * Counts the outcomes of [count] tasks and completes [task] after the last: with the last error
 * when any failed, else cancelled when any was cancelled, else with null.
 */
class CountingListener(private val count: Int, private val task: TaskImpl) :
    SuccessListener<Any?>, FailureListener, CancelListener {
    private var done = 0
    private var failures = 0
    private var cancels = 0
    private var error: Exception? = null

    override fun onSuccess(result: Any?) = record { }

    override fun onFailure(e: Exception) = record {
        failures++
        error = e
    }

    override fun onCanceled() = record { cancels++ }

    private fun record(outcome: () -> Unit) {
        synchronized(this) {
            outcome()
            done++
            if (done != count) return
            when {
                failures > 0 -> task.setException(ExecutionException("$failures out of $count underlying tasks failed", error))
                cancels > 0 -> task.trySetCanceled()
                else -> task.setResult(null)
            }
        }
    }
}

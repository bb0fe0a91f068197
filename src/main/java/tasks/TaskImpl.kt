/*
 * Holds a one-shot outcome under a lock, together with a queue of entries to run once it is set.
 * The add-listener methods and continueWith wrap their callback in an entry and enqueue it. finish
 * sets the outcome at most once and then flushIfComplete drains the queue. An entry added before
 * completion runs when the task finishes, and one added after runs at once.
 */
package tasks

import app.tasks.FailureListener
import app.tasks.SuccessListener
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** The app's task: completed once through setResult, setException or the try forms. */
class TaskImpl : Task() {
    private val lock = Any()
    private var complete = false
    private var result: Any? = null
    private var exception: Exception? = null

    /**
     * Volatile so QueuedListener can read it without the lock; trySetCanceled sets it inside the
     * lock.
     */
    @JvmField
    @Volatile
    var canceled: Boolean = false

    /** What runs once the task completes; flushIfComplete runs and drains it. */
    @JvmField
    val listenerQueue: ArrayDeque<TaskEntry> = ArrayDeque()

    override fun isComplete(): Boolean = synchronized(lock) { complete }

    /**
     * A cancelled or failed task is complete but not successful.
     */
    override fun isSuccessful(): Boolean = synchronized(lock) { complete && !canceled && exception == null }

    override fun getResult(): Any? = synchronized(lock) {
        check(complete) { "Task is not yet complete" }
        if (canceled) throw IllegalStateException("Task is already canceled.")
        // A failure is rethrown wrapped in a RuntimeException, so a continuation calling getResult
        // on a failed task fails its own task in turn.
        exception?.let { throw RuntimeException(it) }
        result
    }

    override fun getException(): Exception? = synchronized(lock) { exception }

    override fun addOnSuccessListener(executor: Executor, listener: SuccessListener<Any?>): Task =
        enqueue { task -> if (task.isSuccessful()) executor.execute { listener.onSuccess(task.getResult()) } }

    override fun addOnFailureListener(executor: Executor, listener: FailureListener): Task =
        enqueue { task ->
            val error = task.getException()
            if (error != null) executor.execute { listener.onFailure(error) }
        }

    override fun addOnCompleteListener(listener: CompletionListener): Task =
        enqueue { task -> TaskExecutors.MAIN_THREAD.execute { listener.onComplete(task) } }

    override fun continueWith(executor: Executor, continuation: TaskContinuation): TaskImpl {
        val next = TaskImpl()
        // The continuation's return value becomes next's result, and anything it throws becomes
        // next's exception; next completes only after this task does.
        enqueue { task ->
            executor.execute {
                try {
                    next.setResult(continuation.then(task))
                } catch (e: Exception) {
                    next.setException(e)
                }
            }
        }
        return next
    }

    private fun enqueue(entry: TaskEntry): Task {
        synchronized(lock) { listenerQueue.add(entry) }
        // When the task is already complete, this flush runs the new entry immediately.
        flushIfComplete()
        return this
    }

    /** Runs what is queued, once the task is complete; each entry runs once. */
    fun flushIfComplete() {
        while (true) {
            // Each entry is polled under the lock but run outside it, so concurrent flushes never
            // run one entry twice and callbacks never run while holding the lock.
            val entry = synchronized(lock) {
                if (!complete) return
                listenerQueue.poll()
            } ?: return
            entry.run(this)
        }
    }

    fun setResult(value: Any?) {
        check(trySetResult(value)) { "Task is already complete" }
    }

    fun setException(e: Exception) {
        check(trySetException(e)) { "Task is already complete" }
    }

    fun trySetResult(value: Any?): Boolean = finish { result = value }

    fun trySetException(e: Exception): Boolean = finish { exception = e }

    fun trySetCanceled(): Boolean = finish { canceled = true }

    private inline fun finish(set: () -> Unit): Boolean {
        synchronized(lock) {
            // Only the first completion takes effect; later tries return false, which setResult
            // and setException turn into IllegalStateException.
            if (complete) return false
            set()
            complete = true
        }
        // Flushed outside the lock, after complete is set, so entries see the final state.
        flushIfComplete()
        return true
    }
}

package tasks

import app.tasks.FailureListener
import app.tasks.SuccessListener
import java.util.concurrent.Executor

/**
 * The result of work that completes later: it succeeds with a result, fails with an exception or
 * is cancelled. Listeners added before or after completion are each told once, on their executor.
 */
abstract class Task {
    abstract fun isComplete(): Boolean

    abstract fun isSuccessful(): Boolean

    /** The result of a successful task; throws when the task is not complete or did not succeed. */
    abstract fun getResult(): Any?

    abstract fun getException(): Exception?

    abstract fun addOnSuccessListener(executor: Executor, listener: SuccessListener<Any?>): Task

    abstract fun addOnFailureListener(executor: Executor, listener: FailureListener): Task

    /** The listener runs on the main thread. */
    abstract fun addOnCompleteListener(listener: CompletionListener): Task

    /** A task that completes with what [continuation] makes of this one, run on [executor]. */
    abstract fun continueWith(executor: Executor, continuation: TaskContinuation): TaskImpl
}

/** Makes a result out of a completed task. */
fun interface TaskContinuation {
    fun then(task: Task): Any?
}

/** One thing that a task runs once it is complete. */
fun interface TaskEntry {
    fun run(task: Task)
}

package tasks

/** Completes its [task]; a cancel requested through the token cancels the task. */
class TaskCompletionSource(token: CancellationToken) {
    @JvmField
    val task = TaskImpl()

    init {
        token.onCanceledRequested { task.trySetCanceled() }
    }

    fun trySetResult(value: Any?): Boolean = task.trySetResult(value)

    fun trySetException(e: Exception): Boolean = task.trySetException(e)
}

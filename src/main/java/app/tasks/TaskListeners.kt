package app.tasks

/** Told of a task's result once it succeeds. */
fun interface SuccessListener<T> {
    fun onSuccess(result: T)
}

/** Told of the error that a task failed with. */
fun interface FailureListener {
    fun onFailure(e: Exception)
}

/** Told that a task was cancelled. */
fun interface CancelListener {
    fun onCanceled()
}

package tasks

/** Told once a task has completed, whether it succeeded, failed or was cancelled. */
fun interface CompletionListener {
    fun onComplete(task: TaskResult)
}

/** A task as its completion listeners are given it. */
typealias TaskResult = Task

/** A task's completion source, as registries of pending tasks keep it. */
typealias TaskSource = TaskCompletionSource

package tasks

import app.tasks.CancelListener
import java.util.concurrent.Executor

/** Tells [listener] on [executor] when the task it is queued on turns out cancelled. */
class QueuedListener(private val executor: Executor, private val listener: CancelListener) : TaskEntry {
    override fun run(task: Task) {
        if ((task as TaskImpl).canceled) {
            executor.execute { listener.onCanceled() }
        }
    }
}

package app.threading

import app.concurrent.postToMainThread

/** Runs tasks on the main thread, after what is already queued there. */
object TaskRunner {
    @JvmStatic
    fun post(task: Runnable) = postToMainThread { task.run() }
}

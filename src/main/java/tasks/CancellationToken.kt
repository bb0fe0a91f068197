package tasks

import app.tasks.CancelListener

/** Passes one cancel request on to the listeners registered for it, before or after it comes. */
class CancellationToken {
    private val listeners = ArrayList<CancelListener>()
    private var canceled = false

    fun onCanceledRequested(listener: CancelListener) {
        val now = synchronized(listeners) {
            if (!canceled) listeners.add(listener)
            canceled
        }
        if (now) listener.onCanceled()
    }

    fun cancel() {
        val toTell = synchronized(listeners) {
            if (canceled) return
            canceled = true
            ArrayList(listeners).also { listeners.clear() }
        }
        toTell.forEach { it.onCanceled() }
    }
}

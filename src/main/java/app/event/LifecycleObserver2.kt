package app.event

import app.async.AdConfig2
import app.lifecycle2.addSynchronized
import app.lifecycle2.forEachSynchronized

/**
 * Passes the client's lifecycle events on to the observers that the ad displays register. The
 * observers are called on the main thread.
 */
class LifecycleObserver2(private val taskExecutorService: AdConfig2) {

    private val observers = ArrayList<(Any?) -> Any?>()

    fun addObserver(observer: (Any?) -> Any?) {
        observers.addSynchronized(observer)
    }

    fun onEvent(event: Any) {
        taskExecutorService.postOnMainThread { observers.forEachSynchronized { observer -> (observer as (Any?) -> Any?)(event) } }
    }
}

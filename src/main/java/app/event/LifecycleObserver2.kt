package app.event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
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

    /** From the app's first start on, the app's start and stop reach the observers as client lifecycle events. */
    fun attachListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = onEvent(AdEvent.CLIENT_LIFECYCLE_START)

            override fun onStop(owner: LifecycleOwner) = onEvent(AdEvent.CLIENT_LIFECYCLE_STOP)
        })
    }

    fun onEvent(event: Any) {
        taskExecutorService.postOnMainThread { observers.forEachSynchronized { observer -> (observer as (Any?) -> Any?)(event) } }
    }
}

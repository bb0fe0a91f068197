/*
 * Ties one piece of cleanup to an Android lifecycle: the object registers itself as an observer,
 * and when the owner is destroyed it undoes one registration. The kind number set at construction
 * picks what is cleaned up. That can be a coroutine job, an entry in one of the navigation host's
 * synchronized lists, an activity held in a store, or another observer. The other lifecycle
 * callbacks do nothing beyond the defaults.
 */
package app.bridge

import kotlinx.coroutines.Job
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.coroutines.LanviTecImpl
import app.util.awaitStarted
import app.lifecycle2.ActivityStore
import app.lifecycle2.SynchronizedListUtils
import app.navigation.results.NavigationHostController
import app.navigation.results.StartedStateCondition
import app.navigation2.ActivityResultListener
import app.navigation2.ValueCallback2

/**
 * Lifecycle observer whose cleanup on destroy is chosen by [kind].
 */
class LifecycleBinding(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : NumberUtils, DefaultLifecycleObserver {

    /**
     * Casts target to Lifecycle, so start, complete and awaitLifecycle throw ClassCastException if
     * target is anything else.
     */
    override fun start() {
        (target as Lifecycle).addObserver(this)
    }

    override fun complete() {
        (target as Lifecycle).removeObserver(this)
    }

    override suspend fun awaitLifecycle() {
        (target as Lifecycle).awaitStarted()
    }

    override fun dispose() {}

    /**
     * These overrides only call the interface defaults. All the real work happens in onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The payload's expected type follows kind. A payload of another type throws
        // ClassCastException. Any kind outside 0 to 4 falls through to removing the welcome
        // observer of a LanviTecImpl.
        when(kind) {
            // Cancelling here stops the job when its owner is destroyed, so it cannot outlive the
            // screen.
            0 -> (payload as Job).cancel()
            // Kinds 1 to 3 remove the payload from a list owned by the NavigationHostController,
            // locking on the list while they do it.
            1 -> SynchronizedListUtils.removeSynchronized(
                (target as NavigationHostController).startedStateConditions,
                payload as StartedStateCondition
            )
            2 -> SynchronizedListUtils.removeSynchronized(
                (target as NavigationHostController).resultHolder.listeners,
                payload as ActivityResultListener
            )

            3 -> SynchronizedListUtils.removeSynchronized(
                (target as NavigationHostController).closeListeners,
                payload as ValueCallback2
            )

            // Drops the destroyed activity from the store so the store no longer holds it.
            4 -> (target as ActivityStore).remove(payload as ComponentActivity)
            else -> (target as Lifecycle).removeObserver((payload as LanviTecImpl).welcomeConfig)
        }
    }
}

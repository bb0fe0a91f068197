/*
 * Suspends until the lifecycle reaches STARTED, and returns at once if it is already STARTED or
 * RESUMED.
 */
package app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            observer =
                LifecycleCallbackAdapter(cont)
                    .also(::addObserver)
        }
    } finally {
        // Removes the observer both after resumption and on cancellation, so it never outlives the
        // wait.
        observer?.let(::removeObserver)
    }
}

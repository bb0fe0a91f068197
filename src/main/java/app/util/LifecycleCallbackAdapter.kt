/*
 * Resumes the continuation on onStart. awaitStarted removes the observer after that first resume,
 * because resuming twice throws.
 */
package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal fun LifecycleCallbackAdapter(continuation: CancellableContinuation<Unit>) =
    object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            continuation.resume(Unit)
        }
    }

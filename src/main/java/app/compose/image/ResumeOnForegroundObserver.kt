/*
 * Resumes a waiting coroutine when the activity returns to the foreground after a pause. onPause
 * sets the shared flag, and onResume ignores any resume seen before it.
 */
package app.compose.image

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads10.GameActivityBase
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation on the first resume that follows a pause.
 */
class ResumeOnForegroundObserver(
    private val paused: Ref.BooleanRef,
    private val lifecycleOwner: GameActivityBase,
    private val continuation: CancellableContinuation<Unit>
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        paused.element = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (paused.element) {
            // The observer is removed first, so a later resume cannot resume the continuation a
            // second time.
            lifecycleOwner.lifecycle.removeObserver(this)
            continuation.resume(Unit)
        }
    }
}

package Tc

import ads2.UiState
import channels.AdChannel
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting initialization with the first state the ad loader reports; later states and
 * those after cancellation are dropped. [kind] tells the waiting call sites apart.
 */
class ResultCallback(
    private val continuation: CancellableContinuation<UiState>,
    private val kind: Int,
) : AdChannel {
    override fun invoke(state: UiState) {
        if (continuation.isActive) continuation.resume(state)
    }
}

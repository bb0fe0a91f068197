/*
 * Bridges Telemetry callbacks to manualSignIn's continuation. Success unregisters the listener and
 * resumes; a MANUAL failure offers a retry dialog while the continuation is still waiting.
 */
package app.login.flow

import app.auth.AuthError
import app.auth.AuthInfo
import app.auth.AuthListener
import app.auth.AuthReason
import app.auth.Telemetry
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ManualSignInListener(
    private val authSession: AuthSessionManager,
    private val continuation: CancellableContinuation<Unit>
) : AuthListener {

    override fun onSuccess(info: AuthInfo) {
        // The listener is removed only on success, so it keeps receiving failures across retries.
        Telemetry.removeListener(this)
        continuation.takeIf { it.isActive }?.resume(Unit)
    }

    override fun onFailure(authError: AuthError) {
        // Failures of other kinds leave the continuation suspended and the listener registered.
        if (authError.kind != AuthReason.MANUAL) return
        if (continuation.isActive) {
            Telemetry.showRetryDialog(
                authSession.activity,
                AuthReason.MANUAL,
                authError.code,
                ManualRetryCallback(authSession)
            )
        }
    }
}

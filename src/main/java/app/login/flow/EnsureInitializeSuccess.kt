package app.login.flow

import app.auth.AuthError
import app.auth.AuthReason
import app.auth.Telemetry
import app.json.io.ApiHelpers
import app.navigation.results.DelayedNavigationTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Makes one authentication attempt and settles the continuation from ensureInitializeSuccess.
 * Success resumes normally. Failure also resumes normally when showRetry is false. An AuthError
 * with showRetry set opens a retry dialog and leaves cont pending. Any other error resumes cont
 * with that exception.
 */
internal suspend fun AuthSessionManager.ensureInitializeSuccessBody(
    cont: CancellableContinuation<Unit>,
    showRetry: Boolean
) {
    runCatching {
        Telemetry.authenticate(activity)
    }.onSuccess {
        ApiHelpers.log("Initialize authentication success")
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }.onFailure {
        // With retries off, failures are swallowed and the caller continues; onStart passes
        // Telemetry.requiresSignIn() here.
        if (!showRetry) {
            if (cont.isActive) {
                cont.resume(Unit)
            }
        } else if (it is AuthError) {
            ApiHelpers.log("Initialize authentication fail, reason: $it  display retry dialog")
            // cont stays suspended; only the task given to the dialog, which holds it, can settle
            // it.
            Telemetry.showRetryDialog(
                activity,
                AuthReason.INIT,
                it.code,
                DelayedNavigationTask(1, this, showRetry, cont)
            )
        } else {
            cont.resumeWithException(it)
        }
    }
}

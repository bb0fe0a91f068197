package app.login.flow

import app.auth.Telemetry

/**
 * The retry button of a failed manual sign-in: asks again. The listener that waits for the first
 * attempt stays registered, so it hears this attempt's result.
 */
internal class ManualRetryCallback(private val authSession: AuthSessionManager) : () -> Unit {
    override fun invoke() = Telemetry.startManualSignIn(authSession.activity)
}

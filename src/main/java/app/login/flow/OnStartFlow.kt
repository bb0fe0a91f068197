/*
 * Runs the startup order. When needsAgeCheck is set, it waits for privacy consent, reports it and
 * requests permissions first. It then initializes authentication and refreshes the sign-in flow on
 * its dispatcher. After that it calls onFinish, and only then starts automatic sign-in with
 * SignedInListener attached.
 */
package app.login.flow

import app.options.DefaultOptions
import app.options.EventType
import app.auth.Telemetry
import app.json.io.ApiHelpers
import ellaro.screen.SwitchAction
import kotlinx.coroutines.withContext

internal suspend fun AuthSessionManager.onStart(onFinish: SwitchAction) {
    if (needsAgeCheck) {
        ApiHelpers.log("Trying to display Privacy Consent")
        waitPrivacyConsent()
        analytics.notifyExternalTrackers(
            DefaultOptions(
                EventType.CN_PRIVACY_PASSED,
                "privacy_passed",
                null,
                null
            )
        )
        ApiHelpers.log("Request external permissions")
        externalPermissionsRequest.requestExternalPermissions()

    }
    ApiHelpers.log("Initialize authentication")
    // Retries are shown only when sign-in is required; otherwise an initialization failure is
    // ignored and startup continues.
    ensureInitializeSuccess(Telemetry.requiresSignIn())

    withContext(signInFlow.dispatcher) {
        signInFlow.refreshSignInFlow()
    }
    ApiHelpers.log("onStart() completed")
    onFinish()
    ApiHelpers.log("Automatic sign in")
    // Registered before startAutoSignIn so that a success reported during that call still reaches
    // the listener.
    Telemetry.addListener(SignedInListener(this))
    Telemetry.startAutoSignIn(activity)
}

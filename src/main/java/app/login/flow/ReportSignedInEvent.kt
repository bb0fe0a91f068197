package app.login.flow

import app.options.DefaultOptions
import app.options.EventType
import app.auth.AuthInfo

/**
 * Reports the ACCOUNT_SIGNED_IN event and records the authentication time for this user.
 */
internal suspend fun AuthSessionManager.reportSignedInEvent(authInfo: AuthInfo) {
    if (needsAgeCheck) {
        // Holds the report until antiAddictionCheck finishes; if that never happens, this suspends
        // indefinitely.
        initDeferred.await()
    }
    getLastAuthenticationTime(authInfo)
    analytics.notifyExternalTrackers(
        DefaultOptions(
            EventType.ACCOUNT_SIGNED_IN,
            "account_signed_in",
            null,
            null
        )
    )
    updateLastAuthenticationTime(authInfo)
}

package app.login.flow

import app.auth.AuthError
import app.auth.AuthInfo
import app.auth.AuthListener
import kotlinx.coroutines.launch

/**
 * On each successful sign-in, launches reportSignedInEvent in activityScope on ioDispatcher;
 * failures are ignored.
 */
internal class SignedInListener(
    private val authSession: AuthSessionManager
) : AuthListener {

    override fun onSuccess(info: AuthInfo) {
        authSession.activityScope.launch(authSession.ioDispatcher) {
            authSession.reportSignedInEvent(info)
        }
    }

    override fun onFailure(authError: AuthError) = Unit
}

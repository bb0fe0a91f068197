package app.auth

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.signin.api.SignInException
import app.signin.api.SignInListener
import app.signin.api.SignInMode
import app.signin.api.SignInSuccessInfo
import felis.ActivityHooks

/**
 * The authentication that the login flow signs in through. Each call goes to the store's sign-in plugin (the one
 * felis.ActivityHooks hands the back press and the sign-in activity's result to), and the plugin's results reach
 * this object's listeners as AuthInfo and AuthError. Without a plugin nothing signs in and nothing is heard.
 */
object Telemetry {
    private val listeners = mutableListOf<AuthListener>()

    /** The plugin, with this object listening to its results from the first use on. */
    private val plugin by lazy { ActivityHooks.instance.signIn?.also { it.addSignInListener(Results) } }

    fun requiresSignIn(): Boolean = false

    fun isSignedIn(): Boolean = plugin?.isSignedIn ?: false

    fun getBirthYear(context: Context): Int? = plugin?.getBirthYearLimit(context)

    /** Starts the plugin's sign-in service (and its update check); a failed start throws an AuthError. */
    suspend fun authenticate(activity: FragmentActivity) {
        try {
            plugin?.signIn(activity)
        } catch (e: SignInException) {
            throw e.toAuthError()
        }
    }

    fun addListener(listener: AuthListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: AuthListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    fun startManualSignIn(activity: Activity) {
        plugin?.signInManually(activity as FragmentActivity)
    }

    fun startAutoSignIn(activity: Activity) {
        plugin?.signInAutomatically(activity as FragmentActivity)
    }

    /** Tells the user that [reason]'s sign-in failed with [code]; closing the dialog runs [retry]. */
    fun showRetryDialog(activity: Activity, reason: AuthReason, code: Int, retry: () -> Any?) {
        plugin?.showErrorDialog(activity as FragmentActivity, reason.mode(), code) { retry() }
    }

    private fun AuthReason.mode() = when (this) {
        AuthReason.INIT -> SignInMode.INIT
        AuthReason.MANUAL -> SignInMode.MANUAL
        AuthReason.AUTO -> SignInMode.AUTOMATIC
    }

    private fun SignInException.toAuthError() = AuthError(
        when (mode) {
            SignInMode.INIT -> AuthReason.INIT
            SignInMode.MANUAL -> AuthReason.MANUAL
            SignInMode.AUTOMATIC -> AuthReason.AUTO
        },
        errorCode,
        message ?: "",
    )

    private fun each(action: (AuthListener) -> Unit) = synchronized(listeners) { listeners.toList() }.forEach(action)

    /** Hands the plugin's results on to the listeners. */
    private object Results : SignInListener {
        override fun onSignInSuccess(info: SignInSuccessInfo) = each { it.onSuccess(AuthInfo(info.userId ?: "")) }

        override fun onSignInError(error: SignInException) = each { it.onFailure(error.toAuthError()) }
    }
}

// Stand-in for the authentication SDK's entry point (a sign-in service, not served): the SDK
// starts, no account ever signs in, and each sign-in ends in an AuthError that the listeners hear.
package app.auth

import android.app.Activity
import androidx.appcompat.app.AlertDialog

object Telemetry {
    /** The code of every sign-in failure here: the service is not on this device. */
    const val SERVICE_MISSING = 1

    private val listeners = mutableListOf<AuthListener>()

    fun requiresSignIn(): Boolean = false

    fun isSignedIn(): Boolean = false

    fun getBirthYear(context: android.content.Context): Int? = null

    /** Starts the SDK; nothing to start here. */
    fun authenticate(activity: Activity) = Unit

    fun addListener(listener: AuthListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: AuthListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    fun startManualSignIn(activity: Activity) = fail(AuthReason.MANUAL)

    fun startAutoSignIn(activity: Activity) = fail(AuthReason.AUTO)

    /** Tells the user that [reason]'s sign-in failed with [code]; the button runs [retry]. */
    fun showRetryDialog(activity: Activity, reason: AuthReason, code: Int, retry: () -> Any?) {
        AlertDialog.Builder(activity)
            .setMessage("Sign-in failed ($code)")
            .setCancelable(false)
            .setPositiveButton("Retry") { _, _ -> retry() }
            .show()
    }

    private fun fail(reason: AuthReason) {
        val error = AuthError(reason, SERVICE_MISSING, "sign-in service missing")
        synchronized(listeners) { listeners.toList() }.forEach { it.onFailure(error) }
    }
}

package app.signin.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ads10.GameActivityBase
import com.ixtenix.gingersbirthday.Main

/** The store account sign-in that the game offers where the store has one. */
interface SignInApi {
    val isSignedIn: Boolean

    var userId: String?

    /** The latest birth year that may play, or 0 without an age limit. */
    fun getBirthYearLimit(context: Context): Int?

    fun isSupported(): Boolean

    fun supportsMain(main: Main): Boolean

    /** Starts the sign-in service once; later calls wait for that start. */
    suspend fun signIn(activity: FragmentActivity)

    fun signInManually(activity: FragmentActivity)

    fun signInAutomatically(activity: FragmentActivity)

    /** Starts the store's services and checks for an app update. */
    suspend fun initAndCheckUpdates(activity: Activity)

    /** The store's sign-in activity returns its result here. */
    fun onActivityResult(activity: GameActivityBase, requestCode: Int, resultCode: Int, data: Intent?)

    fun addSignInListener(listener: SignInListener)

    fun removeSignInListener(listener: SignInListener)

    /** Shows why [mode]'s sign-in failed; [callback] runs when the dialog closes. */
    fun showErrorDialog(activity: FragmentActivity, mode: SignInMode, errorCode: Int, callback: () -> Unit)
}

/*
 * Coordinates store sign-in for the app. A manual or automatic request goes through runSignInFlow,
 * which first waits for one shared run of initAndCheckUpdates and then starts the platform flow:
 * the popup action for a manual request, or launchSignInAutomatically on the MeldeLorPlugin cast
 * for an automatic one. Outcomes come back through onSignInSuccess and onSignInError, which close
 * the popup, send analytics, complete and clear the pending deferred for that mode, and notify a
 * snapshot of the listeners. While one request is pending, a repeat of the same mode waits on it,
 * and a request of the other mode waits and retries only if the pending one failed. scope and
 * analytics must be assigned before any sign-in call.
 */
package signin

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics
import app.component.LoadableComponent
import app.analytics2.AnalyticsEvent
import meldelor.MeldeLorPlugin
import meldelor.launchSignInAutomatically
import app.lifecycle2.FlavorUtils
import app.lifecycle2.SynchronizedListUtils.addSynchronized
import app.lifecycle2.SynchronizedListUtils.removeSynchronized
import app.navigation.results.NavigationHostController
import app.navigation2.Destination
import app.signin.api.SignInApi
import app.signin.api.SignInException
import app.signin.api.SignInListener
import app.signin.api.SignInMode
import app.signin.api.SignInSuccessInfo
import com.bumptech.glide.f_2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Subclasses must also implement MeldeLorPlugin, because the popup and the automatic flow cast
 * to it and fail otherwise.
 */
abstract class SignInManager : LoadableComponent<Context>(), SignInApi {

    /**
     * Set only after an initialization run completes without throwing, so a failed run leaves it
     * false and the next caller retries.
     */
    @Volatile
    private var initialized = false

    protected abstract fun initContext(context: Context)

    /**
     * Becomes true in onSignInSuccess; nothing in this class sets it back to false.
     */
    override val isSignedIn: Boolean
        get() = signedIn

    @Inject lateinit var analytics: Analytics

    /**
     * lateinit: both sign-in entry points and the popup launch into this scope, so using them
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    /**
     * Gives the current calendar year minus 19 when FlavorUtils reports an age limit for this
     * context, otherwise 0, so this body never returns null.
     */
    override fun getBirthYearLimit(context: Context): Int? =
        if (FlavorUtils.hasAgeLimit(context)) Calendar.getInstance().get(Calendar.YEAR) - 19 else 0

    /**
     * Callbacks iterate over a copy taken while synchronized on this list, so a listener that adds
     * or removes listeners during a callback does not disturb the loop.
     */
    private val signInListenerList = mutableListOf<SignInListener>()

    private val signOutListenerList = mutableListOf<Any>()

    override var userId: String? = null

    override suspend fun signIn(activity: FragmentActivity) {
        // Only waits for initialization and starts no sign-in flow.
        waitInitialization(activity)
    }

    override fun signInManually(activity: FragmentActivity) {
        scope.launch {
            // A manual request is already pending, so this call waits for it and starts nothing.
            if (manualSignInResult != null) {
                manualSignInResult?.await()
            } else if (autoSignInResult != null) {
                // Retry only after a failed automatic attempt: the recursive call checks both
                // fields again before it can start the manual flow.
                if (autoSignInResult?.await() == false) {
                    signInManually(activity)
                }
            } else {
                 // Set before the flow starts so that concurrent requests see a pending manual
                 // sign-in.
                 manualSignInResult = CompletableDeferred()
                 (f_2.j(activity) as NavigationHostController).attach(popupAction)
                 runSignInFlow(activity, SignInMode.MANUAL) {
                     popupAction.navigate(activity)
                 }
            }
        }
    }

    /**
     * Mirrors signInManually with the roles of the two deferreds swapped, and launches the
     * plugin's automatic sign-in instead of the popup.
     */
    override fun signInAutomatically(activity: FragmentActivity) {
        scope.launch {
            if (autoSignInResult != null) {
                autoSignInResult?.await()
            } else if (manualSignInResult != null) {
                if (manualSignInResult?.await() == false) {
                    signInAutomatically(activity)
                }
            } else {
                autoSignInResult = CompletableDeferred()
                runSignInFlow(activity, SignInMode.AUTOMATIC) {
                    (this@SignInManager as MeldeLorPlugin).launchSignInAutomatically(activity)
                }
            }
        }
    }

    /**
     * Only SignInException is caught, and other exceptions reach the launching coroutine. Errors
     * raised during initialization carry mode INIT and are re-tagged with the requesting mode, so
     * an INIT failure during a manual request sends signin-failed and completes manualSignInResult
     * with false.
     */
    suspend fun runSignInFlow(activity: FragmentActivity, signInMode: SignInMode, action: (Activity) -> Unit) {
        try {
            waitInitialization(activity)
            action(activity)
        } catch (e: SignInException) {
            if (e.mode == SignInMode.INIT) {
                onSignInError(SignInException(e.errorCode, e.detail, signInMode))
            } else {
                onSignInError(e)
            }
        }
    }

    private suspend fun waitInitialization(activity: Activity) {
        if (initialized) return
        coroutineScope {
            // LAZY, so a job that loses the race to become initJob is cancelled without ever
            // running initAndCheckUpdates.
            val job = async(start = CoroutineStart.LAZY) { initAndCheckUpdates(activity) }
            // Reads initJob and installs this job in one step under the manager's lock, so only
            // one caller becomes the owner.
            val existing = synchronized(this@SignInManager) { initJob.also { if (it == null) initJob = job } }
            if (existing != null) {
                job.cancel()
                // app init is in process
                existing.await()
            } else {
                // start app init
                try {
                    job.await()
                    initialized = true
                } finally {
                    // Cleared in finally, so a failed or cancelled run lets the next caller start
                    // a new one.
                    synchronized(this@SignInManager) { initJob = null }
                }
            }
        }

    }

    /**
     * Modes other than AUTOMATIC and MANUAL, such as INIT, complete no deferred but still close
     * the popup and reach the listeners.
     */
    fun onSignInError(error: SignInException) {
        FelisErrorReporting.reportBreadcrumb("AuthenticationError", error.toString())

        popupAction.onClose()

        when (error.mode) {
            SignInMode.AUTOMATIC -> {
                autoSignInResult?.complete(false)
                autoSignInResult = null
            }
            SignInMode.MANUAL -> {
                // For example, error code 1202 with message X gives the label "1202: X".
                val label = "${error.errorCode}: ${error.message}"
                analytics.sendEvent(AnalyticsEvent("store-login", "signin-failed",
                    param1 = label, immediate = true))

                manualSignInResult?.complete(false)
                manualSignInResult = null
            }
            else -> {}
        }

        val copy = synchronized(signInListenerList) { ArrayList(signInListenerList) }
        copy.forEach {
            it.onSignInError(error)
        }
    }

    /**
     * Completes both deferreds with true whatever the mode, so a waiting request of either mode
     * ends without retrying.
     */
    fun onSignInSuccess(info: SignInSuccessInfo) {
        popupAction.onClose()

        signedIn = true
        userId = info.userId

        when (info.mode) {
            SignInMode.AUTOMATIC -> {
                analytics.sendEvent(AnalyticsEvent("store-login", "auto-signin-successful",
                    immediate = true, alwaysEnabled = true))
            }
            SignInMode.MANUAL -> {
                analytics.sendEvent(AnalyticsEvent("store-login", "signin-successful",
                    immediate = true, alwaysEnabled = true))
            }
            else -> {}
        }

        manualSignInResult?.complete(true)
        manualSignInResult = null
        autoSignInResult?.complete(true)
        autoSignInResult = null

        val copy = synchronized(signInListenerList) { ArrayList(signInListenerList) }
        copy.forEach {
            it.onSignInSuccess(info)
        }
    }

    private var signedIn = false

    /**
     * Non-null only while an initialization run is in progress; read and written under
     * synchronized(this).
     */
    var initJob: Deferred<Unit>? = null

    /**
     * Non-null while a request of that mode is pending; the result callbacks complete it with the
     * outcome and clear it.
     */
    var autoSignInResult: CompletableDeferred<Boolean>? = null

    var manualSignInResult: CompletableDeferred<Boolean>? = null

    override fun isSupported() = true

    override fun supportsMain(main: Main) = false

    override fun addSignInListener(listener: SignInListener) {
        addSynchronized(signInListenerList, listener)
    }

    override fun removeSignInListener(listener: SignInListener) {
        removeSynchronized(signInListenerList, listener)
    }

    override fun load(context: Context) {
        initContext(context)
    }

    override fun showErrorDialog(
        activity: FragmentActivity,
        mode: SignInMode,
        errorCode: Int,
        callback: () -> Unit
    ) {
        // A MANUAL request gets its own title, and every other mode shares the automatic one.
        val title = activity.run {
            when (mode) {
                SignInMode.MANUAL -> getString(R.string.errorTitleManual)
                else -> getString(R.string.errorTitleAuto)
            }
        }
        val message = when (mode) {
            SignInMode.MANUAL -> when (errorCode) {
                1202 -> activity.getString(R.string.errorHmsManualCode1202)
                1204 -> activity.getString(R.string.errorHmsManualCode1204)
                1212 -> activity.getString(R.string.errorHmsManualCode1212)
                1207 -> activity.getString(R.string.errorHmsManualCode1207)
                1208 -> activity.getString(R.string.errorHmsManualCode1208)
                1209 -> activity.getString(R.string.errorHmsManualCode1209)
                1210 -> activity.getString(R.string.errorHmsManualCode1210)
                else -> activity.getString(R.string.errorHmsManualSignInError)
            }
            else -> {
                // Non-manual messages put a fixed lead line first, then a code-specific or general
                // detail on a second line.
                val detail = when (errorCode) {
                    1001 -> activity.getString(R.string.errorHmsAutoCode1001)
                    1204 -> activity.getString(R.string.errorHmsAutoCode1204)
                    1206 -> activity.getString(R.string.errorHmsAutoCode1206)
                    1201 -> activity.getString(R.string.errorHmsAutoCode1201)
                    1202 -> activity.getString(R.string.errorHmsAutoCode1202)
                    else -> activity.getString(R.string.errorHmsAutoGeneral)
                }
                "${activity.getString(R.string.errorHmsAutoSignInError)}\n$detail"
            }
        }

        // The result handler is registered before navigating, so the dialog's result reaches
        // callback.
        f_2.j(activity).observeResult(activity, ActivityResultHandler(activity, callback))
        f_2.j(activity).navigateTo(
            Destination.AlertDestination(
                title = title,
                message = message,
                positiveButton = activity.getString(R.string.errorDialog),
            ),
            20
        )
    }

    /**
     * One instance per manager, closed by both result callbacks whichever mode finished.
     */
    private val popupAction = SignInPopupAction(this)
}

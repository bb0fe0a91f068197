/*
 * Holds the dependencies and shared state used by the login-flow extension functions. It turns the
 * callback-based compliance and Telemetry calls into suspending functions with
 * suspendCancellableCoroutine. Each call hands its continuation to a listener or callback object,
 * which resumes it later. initDeferred gates sign-in reporting behind the age check.
 * Last-authentication times are kept in SharedPreferences, keyed by user id and in whole seconds,
 * with all access on ioDispatcher.
 */
package app.login.flow

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.analytics.Analytics
import app.auth.AuthInfo
import app.auth.Telemetry
import app.config2.ScreenController
import app.continuation.DelegatingStartupHandler
import heartbeat.HeartbeatManager
import app.json.io.ApiHelpers
import app.network4.NetworkLookup
import app.permissions.ExternalPermissionController
import app.coroutines.LanviTecImpl
import com.google.android.gms.internal.atv_ads_framework.s0_2
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import dagger.Lazy
internal class AuthSessionManager(
    val activity: FragmentActivity,
    val activityScope: LifecycleCoroutineScope,
    val compliance: ScreenController,
    val session: LanviTecImpl?,
    val externalPermissionsRequest: ExternalPermissionController,
    val signInFlow: NetworkLookup,
    val heartbeat: HeartbeatManager,
    val needsAgeCheck: Boolean,
    val analytics: Analytics,
    val ioDispatcher: CoroutineDispatcher,
    val sharedPreferences: Lazy<SharedPreferences>
) {
    /**
     * A CompletableDeferred completes once; later complete calls have no effect. Awaiters suspend
     * until antiAddictionCheck completes it.
     */
    val initDeferred = CompletableDeferred<Unit>()

    /** The anti-addiction service that the blocked-user wait hands the activity to. */
    val antiAddiction get() = DelegatingStartupHandler.instance

    init {
        // Touch the anti-addiction and authentication singletons so they are initialized with the manager
        DelegatingStartupHandler
        Telemetry
    }

    /**
     * The caller stays suspended until the object built from cont and this is made to resume cont.
     */
    internal suspend fun waitPrivacyConsent(): Unit = suspendCancellableCoroutine { cont ->
        compliance.showInterstitial(
            activity,
            s0_2(11, cont, this)
        )
    }

    internal suspend fun ensureInitializeSuccess(showRetry: Boolean): Unit =
        suspendCancellableCoroutine { cont ->
            ensureInitializeSuccessInternal(showRetry, cont)
        }

    /**
     * This internal entry takes an existing continuation, so a caller can reuse one that is
     * already pending.
     */
    internal fun ensureInitializeSuccessInternal(
        showRetry: Boolean,
        cont: CancellableContinuation<Unit>
    ) {
        // The body runs in a new coroutine in activityScope, not the caller's. The caller resumes
        // only when something resumes cont.
        activityScope.launch {
            ensureInitializeSuccessBody(cont, showRetry)
        }
    }

    internal suspend fun manualSignIn(): Unit = suspendCancellableCoroutine { cont ->
        if (!Telemetry.isSignedIn()) {
            ApiHelpers.log("Manual sign in")
            Telemetry.addListener(ManualSignInListener(this, cont))
            Telemetry.startManualSignIn(activity)
        } else {
            ApiHelpers.log("Already signed in")
            // The guard avoids a second resume of the same continuation, which throws
            // IllegalStateException.
            if (cont.isActive) {
                cont.resume(Unit)
            }
        }
    }

    internal suspend fun updateLastAuthenticationTime(authInfo: AuthInfo) {
        withContext(ioDispatcher) {
            // Converting to Duration and back truncates toward zero, so 5,999 ms becomes 5 s.
            val lastAuthenticationSeconds =
                System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
                    .toLong(DurationUnit.SECONDS)
            // commit writes synchronously, which is why this runs on ioDispatcher.
            sharedPreferences.get().edit()
                .putLong(authInfo.userId, lastAuthenticationSeconds)
                .commit()
        }
    }

    internal suspend fun getLastAuthenticationTime(authInfo: AuthInfo): Long =
        withContext(ioDispatcher) {
            // Returns 0 when no time has been stored for this user id.
            sharedPreferences.get().getLong(authInfo.userId, 0L)
        }
}

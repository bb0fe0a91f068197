package app.login.flow

import kotlinx.coroutines.CoroutineDispatcher
import app.ads.AdConfigManager
import app.ads10.GameActivityBase
import app.billing.BillingApi
import app.billing.BillingDelegate
import app.launch.AppHelper
import app.session2.SessionManager2
import app.splash.SplashAd
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

class SplashAdController(
    internal val activity: GameActivityBase,
    internal val splashAd: SplashAd,
    internal val adConfig: AdConfigManager,
    internal val sessionManager: SessionManager2,
    val dispatcher: CoroutineDispatcher,
    internal val checkBilling: Boolean
) {
    /**
     * Both are set by LoadSplashAdJob. null means no load was started.
     */
    internal var startTimeMs: Long? = null
    internal var loadResult: CompletableDeferred<Unit>? = null

    internal val billing: BillingApi
        get() = BillingDelegate

    /** The splash step's progress (0 to 1) for the loading bar; SplashFlowJob shows the ad after 1. */
    fun requestSignInFlowAsImpl(): Flow<Float> = channelFlow { SplashFlowJob(this@SplashAdController, this)() }

    /** Starts the splash ad's load (LoadSplashAdJob), run on [dispatcher] before the flow is collected. */
    suspend fun refreshSignInFlow() = LoadSplashAdJob(this)()

    // Sends progress in 300 ms steps until the wait time has passed
    internal suspend fun progressUpdate(producer: ProducerScope<Float>, timeoutMs: Long) {
        // Example: 1000 ms gives 3 steps, sending 1/3 and 2/3 at 300 ms intervals. SplashFlowJob
        // sends the final 1f. Waits under 600 ms send nothing.
        val steps = (timeoutMs / 300L).toInt()
        if (steps <= 0) return
        var step = 1f
        while (step < steps && coroutineContext.isActive) {
            delay(300L)
            producer.send(step / steps)
            step += 1f
        }
    }

    internal suspend fun showAndWait(ad: SplashAd) {
        // Closing or clicking the ad resumes the caller (once: a failed show can report its close
        // more than once). If show returns false, it resumes right
        // away so the splash flow does not hang.
        suspendCancellableCoroutine<Unit> { cont ->
            if (!ad.show(
                    onClosed = { if (cont.isActive) cont.resume(Unit) },
                    onClicked = { if (cont.isActive) cont.resume(Unit) }
                )
            ) {
                AppHelper.log("Splash ad unavailable")
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            }
        }
    }
}

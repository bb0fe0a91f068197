/*
 * Starts the splash ad load only when the ad reports ready, this is not the first session, and
 * billing does not rule it out. It records the start time and a fresh deferred that the load's
 * success or failure callback completes, and SplashFlowJob reads both later.
 */
package app.login.flow

import android.os.SystemClock
import app.launch.AppHelper
import kotlinx.coroutines.CompletableDeferred

internal class LoadSplashAdJob(private val controller: SplashAdController) {

    suspend operator fun invoke() {
        val isSplashReady = controller.splashAd.awaitReady()
        if (!isSplashReady) return

        if (controller.sessionManager.isFirstSession()) return
        // With checkBilling false, a ready billing client skips the ad.
        if (!controller.checkBilling && controller.billing.isReady()) return
        AppHelper.log("Load splash ad")

        controller.startTimeMs = SystemClock.elapsedRealtime()
        controller.loadResult = CompletableDeferred()
        controller.splashAd.load(
            { controller.loadResult?.complete(Unit) },
            { controller.loadResult?.complete(Unit) }
        )
    }
}

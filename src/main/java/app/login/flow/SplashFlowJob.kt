/*
 * Runs the splash step. With no ad load started, it fills the bar and stops. Otherwise it waits
 * for what remains of the configured ad timeout while sending progress. Then it shows the ad in a
 * resumed activity and waits for it to end. Metadata records Skipped, Show or Finished.
 */
package app.login.flow

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import app.launch.AppHelper
import app.lifecycle2.awaitState
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope

internal class SplashFlowJob(
    private val controller: SplashAdController,
    private val collector: ProducerScope<Float>
) {

    suspend operator fun invoke() {
        val startTs = controller.startTimeMs
        if (startTs == null) {
            FelisErrorReporting.addMetadata("O7", "startingFlowAdsState", "Skipped")
            collector.send(1f)
            return
        }

        if (controller.loadResult != null) {
            val ads: Ads? = controller.adConfig.getAds()
            val splash = ads?.splash
            val timeout = splash?.timeoutMs

            if (timeout != null && timeout > 0) {
                // This subtracts the time already spent since the load began. A 3000 ms timeout
                // with 1000 ms elapsed waits 2000 ms, which is 6 steps of 300 ms and progress 1/6
                // to 5/6.
                val waitTimeMs = timeout - (SystemClock.elapsedRealtime() - startTs)
                if (waitTimeMs > 0) {
                    AppHelper.log("Wait splash ad for ${waitTimeMs}ms")
                    coroutineScope {
                        ProgressTimerJob(this, waitTimeMs, controller, collector)()
                    }
                }
            }
        }

        controller.activity.awaitState(Lifecycle.State.RESUMED)

        collector.send(1f)

        FelisErrorReporting.addMetadata("O7", "startingFlowAdsState", "Show")
        controller.showAndWait(controller.splashAd)

        // It waits again for RESUMED after the ad resumes the caller, so Finished is recorded with
        // the activity back in front.
        controller.activity.awaitState(Lifecycle.State.RESUMED)

        FelisErrorReporting.addMetadata("O7", "startingFlowAdsState", "Finished")
    }
}

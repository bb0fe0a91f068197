package app.ads2

import android.os.SystemClock
import app.bridge.MultiActionLambda
import app.billing.BillingApi
import app.interstitial.ActivityComponent
import app.videogallery.PlaylistRepository
import com.ixtenix.felis.videogallery.jw.domain.InterstitialTransitionData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InterstitialController(
    private val scope: CoroutineScope,
    val interstitialAds: ActivityComponent?,
    private val fallbackAds: ActivityComponent?,
    val billing: BillingApi,
    private val repository: PlaylistRepository,
) {
    var transitionJob: CompletableDeferred<Unit>? = null

    /** The transition job under the name that the failure callback reads. */
    var pendingResult: CompletableDeferred<Unit>?
        get() = transitionJob
        set(value) { transitionJob = value }

    var transitionPending = false
    var lastShownTime = 0L

    /** The player screen's preload: when it last asked for one, and whether one is running. */
    var loadStartTime = 0L
    var isLoading = false

    /** The interstitial the player screen preloads (none without interstitial ads). */
    val ads: Preload? get() = interstitialAds?.let { Preload(it) }

    /** Loads the interstitial; the running flag drops when the load ends either way. */
    inner class Preload(private val ad: ActivityComponent) {
        fun load() = ad.requestAd({ isLoading = false }, { isLoading = false })
    }

    /** onTransition under the name the player screen calls it by. */
    fun switchToScreen(from: ScreenType, to: ScreenType) = onTransition(from, to)

    fun onTransition(from: ScreenType, to: ScreenType) {
        // Ad-free users never get transition interstitials.
        if (billing.isAdFree()) {
            return
        }

        scope.launch {
            // A failed or missing config silently skips this transition.
            val config = runCatching { repository.getConfig(true) }.getOrNull() ?: return@launch
            val interstitialConfig = config.adConfig?.interstitial ?: return@launch

            // Before silence time
            if (SystemClock.elapsedRealtime() - lastShownTime < TimeUnit.SECONDS.toMillis(interstitialConfig.initialSilenceSeconds.toLong())) {
                return@launch
            }

            val interstitialAdConfig = config.adConfig ?: return@launch

            val defaultTransition = InterstitialTransitionData("*", "*")
            val leaveFrom = InterstitialTransitionData("*", to.name)
            val enterTo = InterstitialTransitionData(from.name, "*")
            val specificTransition = InterstitialTransitionData(from.name, to.name)

            // "*" matches any screen. Any configured pair matching from, to or both allows the ad.
            interstitialAdConfig.interstitial?.transitions?.firstOrNull {
                it == defaultTransition || it == leaveFrom || it == enterTo || it == specificTransition
            } ?: return@launch

            // The transition job is replaced only when the ad actually shows. Any previous job is
            // cancelled first.
            if (fallbackAds?.show(onClosed = ResultHandler(this@InterstitialController, 0), onFail = MultiActionLambda(this@InterstitialController, 2)) == true) {
                transitionJob?.cancel()
                transitionJob = CompletableDeferred()
            }
        }
    }
}

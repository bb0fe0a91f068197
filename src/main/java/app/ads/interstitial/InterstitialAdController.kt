/*
 * Runs an interstitial ad through static state on MediaSaver: load creates the pending and current
 * savers once, awaitLoad lazily builds a shared NewsGridController tracker and either reports a
 * loaded manager or starts a request, and present shows the tracker's dialog and overlay. present
 * dereferences MediaSaver.tracker with !!, so awaitLoad must run first.
 */
package app.ads.interstitial

import android.app.Activity
import androidx.window.area.b_2
import app.ads10.GameActivityBase
import app.media.MediaSaver
import app.promo2.NewsGridController
import ads2.AdCallback
import ads2.InterstitialAd2
import ads2.Initialized
import ads2.UiState
import ads3.DispatchExecutors
import ads.model.AdData
import loadhandler.LoadHandler
import loadresult.LoadResultCallback

class InterstitialAdController(private val host: GameActivityBase) : InterstitialAd2 {
    private var loaded = false

    internal val adapterProxyCallback: AdCallback? = null

    override fun load(activity: Activity, data: AdData, callback: LoadResultCallback, handler: LoadHandler) {
        // Repeat calls only report Initialized and keep the savers from the first call.
        if (loaded) {
            callback.invoke(Initialized)
            return
        }

        // The pending saver holds this controller, which awaitLoad and present cast back to reach
        // its callback; the current one holds the host.
        val pending = MediaSaver(this, 27)
        val created = MediaSaver(3, false)
        created.delegate = host
        MediaSaver.pendingInstance = pending
        MediaSaver.instance = created
        loaded = true
        callback.invoke(UiState.Data2())
    }

    override suspend fun awaitLoad(activity: Activity, callback: AdCallback) {
        val existing = MediaSaver.instance
        if (existing != null) {
            val currentTracker = MediaSaver.tracker
            // The tracker is built once and then shared by every controller through MediaSaver.
            if (currentTracker == null) {
                val newTracker = NewsGridController(existing.delegate as GameActivityBase)
                MediaSaver.tracker = newTracker
                newTracker.initialize(null)
            }
            val tracker = MediaSaver.tracker!!.lanviTecManager
            if (tracker.loaded) {
                if (MediaSaver.instance != null) {
                    MediaSaver.pendingInstance?.let {
                        (it.delegate as InterstitialAdController).adapterProxyCallback?.onShown()
                    }
                }
            } else if (!tracker.requested || tracker.requestedAt <= System.currentTimeMillis() - 60L * 60L * 1000L) {
                // Retries wait an hour, which is 3,600,000 ms, so a request made exactly that long
                // ago passes and one a millisecond newer does not. The attempt is stamped before
                // the URL check, so a missing URL also blocks retries for the hour.
                tracker.requested = true
                tracker.requestedAt = System.currentTimeMillis()
                val pendingUrl = tracker.pendingUrl
                if (pendingUrl.isNullOrEmpty()) {
                    MediaSaver.notifyAdLoadFailed()
                } else {
                    // A usable URL is handed to the default executor.
                    DispatchExecutors.defaultExecutor.execute(b_2(tracker, 13))
                }
            }
        }
    }

    override fun present(activity: Activity) {
        if (MediaSaver.instance == null) return
        val tracker = MediaSaver.tracker!!
        val manager = tracker.lanviTecManager
        // A missing or unloaded manager is reported as a failed show.
        if (manager == null || !manager.loaded) {
            MediaSaver.notifyAdShowFailed()
            return
        }
        if (!tracker.showDialog()) {
            tracker.listener?.let { listener ->
                listener.onNewsManagerChanged(manager)
                listener.resetPromoNews()
            }
            MediaSaver.notifyAdShowFailed()
            return
        }
        val panel = tracker.panelC
        // The overlay is shown at most once per panel, and the flag records that it was.
        if (!panel.overlayShown) {
            panel.showOverlay()
            panel.overlayShown = true
        }
        MediaSaver.pendingInstance?.let {
            (it.delegate as InterstitialAdController).adapterProxyCallback?.onLoaded()
        }
    }

    override fun destroy() = Unit
}

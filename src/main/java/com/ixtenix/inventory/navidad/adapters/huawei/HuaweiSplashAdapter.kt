/*
 * Loads and shows an HMS splash ad. show initializes the SDK, creates load and display listeners
 * that hold this adapter weakly, picks the splash view type from isCoexist, and starts a load in
 * the activity's current orientation. The three pending flags, written through their aliases,
 * record events. onShow later replays those events after reporting a close or an error. load
 * destroys the current view.
 */
package com.ixtenix.inventory.navidad.adapters.huawei

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashView
import ads.navidad.loaders.AppServices
import ads.placement.AdRequestBase
import adapterfilter.AdapterFilter
import app.ads.huawei.ExSplashDisplayListener
import app.ads.huawei.HuaweiAdsInitializer
import app.ads.huawei.HuaweiSplashLoadListener
import app.ads.huawei.HuaweiSplashView
import app.async.AdConfig2
import flow.AdError2 as BitMaskEvaluator
import app.navidad.events.AdEventTracker
import java.lang.ref.WeakReference

class HuaweiSplashAdapter(adProviderId: String,
                          adNetworkName: String,
                          is_testedMode: Boolean,
                          priority: Int,
                          placements: Map<*, *>,
                          adapterFilters: List<AdapterFilter?>,
                          appServices: AppServices,
                          taskExecutorService: AdConfig2,
                          adEventsSetup: AdEventTracker?,
                          val proxy: HuaweiAdsInitializer,
                          score: Double) : AdRequestBase(
    adProviderId, adNetworkName, is_testedMode, priority,
    adapterFilters, appServices, taskExecutorService, adEventsSetup, score) {

    /**
     * Parsed eagerly at construction, unlike the native adapter's lazy parsing.
     */
    val placementData = HuaweiPlacementData.fromMap(placements)

    var splashView: SplashView? = null

    /**
     * This flag and the two below are read by onShow, which replays the matching event when a flag
     * is set.
     */
    var showPending = false

    var loadTimeoutPending = false

    var adLoadedPending = false

    // The display listener's names for these: a click sets the loaded and show flags, a show the timeout one.
    var adClicked: Boolean by this::adLoadedPending
    /**
     * These names have no storage of their own; reading or writing one goes straight to the flag
     * it delegates to.
     */
    var wasClicked: Boolean by this::showPending
    var adShown: Boolean by this::loadTimeoutPending

    override fun show(activity: Activity) {
        proxy.initialize(activity)

        // Both listeners get only a weak reference to this adapter.
        val weakAdapter = WeakReference(this)
        HuaweiAdsInitializer.getInstance()

        val splashAdListener = HuaweiSplashLoadListener(weakAdapter)
        val splashAdDisplayListener = ExSplashDisplayListener(activity, weakAdapter)

        val placementData = this.placementData
        // Coexisting placements use the custom splash view
        val view: SplashView = if (placementData.isCoexist) {
            HuaweiSplashView(activity)
        } else {
            SplashView(activity)
        }
        view.setAudioFocusType(1)
        val adParam = AdParam.Builder().build()
        // Landscape gives a landscape request; portrait or an undefined orientation gives
        // portrait.
        val requestedOrientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The display listener is attached after load is started.
        view.load(placementData.placement, requestedOrientation, adParam, splashAdListener)
        view.setAdDisplayListener(splashAdDisplayListener)
        splashView = view
    }

    override fun onShow(activity: Activity) {
        // A loaded view reports a close, while a missing or unloaded view reports error code 1.
        // The replays below run regardless, so an unloaded view with adLoadedPending set reports
        // the error and then the load.
        if (splashView?.isLoaded == true) {
            dispatchClose()
        } else {
            dispatchError(BitMaskEvaluator(1, "ad not loaded when showing"))
        }
        // Replay order is fixed: load timeout, then loaded, then show.
        if (this.loadTimeoutPending) {
            dispatchLoadTimeout()
        }
        if (this.adLoadedPending) {
            dispatchAdLoaded()
        }
        if (this.showPending) {
            dispatchShow(null, true)
        }
    }

    /**
     * Destroys the view but keeps the reference; the next show replaces it.
     */
    override fun load() {
        splashView?.destroyView()
    }
}

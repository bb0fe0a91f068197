/*
 * Adapts an InterstitialAd2 proxy to BaseFullpageAd. show() first records IBA state when
 * personalized. It then launches a coroutine on the dispatcher scope that builds request info,
 * initializes the ad SDK and waits for the proxy to load, with events going through an
 * AdListenerForwarder. showAd presents the loaded ad. load() cancels any pending load coroutine
 * and destroys the proxy. getSettings reports the slot state, including the recorded IBA state.
 */
package app.ads11

import ad.adapter.callback.IbaState
import ads.navidad.loaders.AppServices
import ads2.InterstitialAd2
import android.app.Activity
import app.ads.model.AdUnitConfig
import app.ads4.BaseFullpageAd
import app.ads7.AdSlotData
import app.async.AdConfig2
import app.async.CallbackDispatcher
import app.navidad.events.AdEventTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * A null retryLimit becomes 1 before it reaches BaseFullpageAd.
 */
open class InterstitialAdAdapter(configuration: AdUnitConfig,
                                 val personalized: Boolean,
                                 retryLimit: Int?,
                                 list: List<*>,
                                 appServices: AppServices,
                                 taskExecutorService: AdConfig2,
                                 eventTracker: AdEventTracker,
                                 val proxy: InterstitialAd2
) : BaseFullpageAd(configuration.networkName, configuration.adUnitId, configuration.enabled, retryLimit ?: 1,
    list, appServices, taskExecutorService, eventTracker, configuration.getBidFloorValue()) {

    /**
     * This is copied from configuration.enabled. It, not personalized, is what gets passed as the
     * personalized argument when IBA state is recorded and request info is built.
     */
    private val testMode3 = configuration.enabled
    private val callback = AdListenerForwarder(this, 2)
    private var loadJob: Job? = null

    init {
        // The kidoz network has auto-caching turned off.
        if (configuration.networkName == "kidoz") settings.shouldAutoCache = false
    }

    override fun show(activity: Activity) {
        // Only personalized adapters record IBA state. It is recorded before the coroutine starts,
        // so getSettings can read it straight away.
        if (personalized) IbaStates.updateIbaState(adNetworkName, appServices, testMode3)

        loadJob = (appServices.taskExecutorService as CallbackDispatcher).scope.launch {
            val requestInfo = IbaStates.buildAdRequestInfo(adNetworkName, testMode3, appServices.legislation)
            AdSdkInitializer.initialize(
                activity,
                proxy,
                adNetworkName,
                requestInfo,
                appServices.legislation,
                callback
            ) {
                // If load() cancelled the job during initialization, this throws
                // CancellationException, so awaitLoad is never called on a proxy that load() has
                // destroyed.
                this.coroutineContext.ensureActive()
                proxy.awaitLoad(activity, callback)
            }

            // This runs only on normal completion. A cancelled job exits earlier, and load() then
            // clears the field itself.
            loadJob = null
        }
    }

    override fun showAd(activity: Activity) {
        proxy.present(activity)
    }

    final override fun getSettings(): AdSlotData {
        // This stays IBA_NOT_SET when the adapter is not personalized. When it is personalized,
        // getIbaState returns null if show() has not run yet.
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        val width: Int = -1
        val height: Int = -1
        val name = adNetworkName
        val label = adUnits?.id ?: adResponse?.adUnit?.id
        val duration: Int = 1
        val priority: Int = 0
        var visible = personalized
        if (visible) {
            ibaState = IbaStates.getIbaState(adNetworkName)
        } else {
            visible = false
        }
        val enabled = testMode3

        // Values go into fields by position: the network name into imageUrl and the IBA state into
        // position.
        return AdSlotData().apply {
            this.width = width
            this.height = height
            this.imageUrl = name
            this.position = ibaState
            this.priority = priority
            this.duration = duration
            this.visible = visible
            this.enabled = enabled
            this.label = label
            this.callback = networkConfig
        }
    }

    final override fun load() {
        // The job is cancelled before the proxy is destroyed so the coroutine's ensureActive check
        // stops it before it touches the proxy again.
        loadJob?.cancel()
        loadJob = null

        proxy.destroy()
    }
}

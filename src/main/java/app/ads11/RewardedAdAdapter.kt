/*
 * Adapts an InterstitialAd2 proxy, used here as a rewarded ad, to BaseAdAdapter. It follows the
 * same show flow as the interstitial adapter: it records IBA state when personalized, then
 * launches a coroutine that builds request info, initializes the SDK and awaits the load. showAd
 * presents the proxy, and load() cancels the coroutine and destroys the proxy. getProperties
 * exposes the ad response parameters merged over an empty default.
 */
package app.ads11

import ad.adapter.callback.IbaState
import ads.adapter.BaseAdAdapter
import ads.navidad.loaders.AppServices
import ads2.InterstitialAd2
import android.app.Activity
import app.ads.model.AdUnitConfig
import app.ads7.AdSlotData
import app.async.AdConfig2
import app.async.CallbackDispatcher
import app.json.io.MapUtils
import app.navidad.events.AdEventTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The list may be null here. A null retryLimit becomes 1.
 */
open class RewardedAdAdapter(configuration: AdUnitConfig,
                             val personalized: Boolean,
                             retryLimit: Int?,
                             list: List<*>?,
                             appServices: AppServices,
                             taskExecutorService: AdConfig2,
                             eventTracker: AdEventTracker,
                             val proxy: InterstitialAd2
) : BaseAdAdapter(configuration.networkName, configuration.adUnitId, configuration.enabled, retryLimit ?: 1,
    list, appServices, taskExecutorService, eventTracker, configuration.getBidFloorValue()) {

    /**
     * The forwarder sends proxy events back to this adapter.
     */
    private val callback = AdListenerForwarder(this, 1)
    private var loadJob: Job? = null

    init {
        if (configuration.networkName == "kidoz") settings.shouldAutoCache = false
    }

    override fun show(activity: Activity) {
        // testMode is inherited from BaseAdAdapter, and it decides whether the recorded IBA state
        // becomes true or false.
        if (personalized) IbaStates.updateIbaState(adNetworkName, appServices, testMode)

        loadJob = (appServices.taskExecutorService as CallbackDispatcher).scope.launch {
            val requestInfo = IbaStates.buildAdRequestInfo(adNetworkName, testMode, appServices.legislation)
            AdSdkInitializer.initialize(
                activity,
                proxy,
                adNetworkName,
                requestInfo,
                appServices.legislation,
                callback
            ) {
                // This throws CancellationException if load() cancelled the job during
                // initialization, so awaitLoad never runs on a destroyed proxy.
                this.coroutineContext.ensureActive()
                proxy.awaitLoad(activity, callback)
            }

            // This is reached only when the load finishes without cancellation.
            loadJob = null
        }
    }

    override fun showAd(activity: Activity) {
        proxy.present(activity)
    }

    final override fun getSettings(): AdSlotData {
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
        val enabled = testMode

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

    override fun getProperties(): Map<String, Any?> {
        // When adResponse or its parameters are null, both arguments to mergeDefault are this same
        // empty map.
        val b: Map<*, *> = emptyMap<Nothing, Nothing>()
        val j = adResponse?.parameters ?: b
        @Suppress("UNCHECKED_CAST")
        return MapUtils.mergeDefault(b, j) as Map<String, Any?>
    }

    final override fun load() {
        // Cancelling before destroy() lets the ensureActive check stop an in-flight
        // initialization.
        loadJob?.cancel()
        loadJob = null

        proxy.destroy()
    }
}

/*
 * Wraps a BannerAd proxy as a TimedBannerAd. show() counts the attempt and records IBA state when
 * rewarded. It then launches a coroutine that initializes the SDK and waits for the proxy to load.
 * createView returns the proxy's view. getShowMode detaches the proxy and getResumeShowMode
 * reattaches it. getSettings reports the display count and retry count. load() cancels the show
 * coroutine and destroys the proxy.
 */
package app.ads11

import ad.adapter.callback.IbaState
import ads.display.TimedBannerAd
import ads.navidad.loaders.AppServices
import ads2.BannerAd
import android.app.Activity
import android.view.View
import ads.format.AdShowMode
import app.ads.model.AdUnitConfig
import app.ads7.AdSlotData
import app.async.AdConfig2
import app.async.CallbackDispatcher
import app.navidad.events.AdEventTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Unlike the full-page adapters, retryLimit here is non-null, and priority and timeoutMs go
 * straight to TimedBannerAd.
 */
open class NetworkAdAdapter(configuration: AdUnitConfig,
                            val rewarded: Boolean,
                            priority: Int,
                            timeoutMs: Int,
                            retryLimit: Int,
                            list: List<*>,
                            appServices: AppServices,
                            taskExecutorService: AdConfig2,
                            eventTracker: AdEventTracker,
                            val proxy: BannerAd) : TimedBannerAd(configuration.networkName, configuration.adUnitId,
    configuration.enabled, priority, timeoutMs, retryLimit, list, appServices, taskExecutorService, eventTracker,
    configuration.getBidFloorValue()) {

    private val testMode2 = configuration.enabled
    private val callback = AdListenerForwarder(this, 0)
    private var showJob: Job? = null

    init {
        // This matches on the lower-cased ad unit id, not the network name. Locale.ROOT keeps the
        // lower-casing the same whatever the device locale.
        when (configuration.adUnitId.lowercase(Locale.ROOT)) {
            "bidmachine" -> settings.shouldOverrideClickAction = false
            "kidoz" -> settings.shouldAutoCache = false
            "bytedance" -> settings.shouldOverrideClickAction = false
        }
    }

    override fun show(activity: Activity) {
        // This is counted before any async work, so getSettings reports the attempt even if
        // initialization or loading never finishes.
        displayCount.incrementAndGet()

        // IBA state is recorded only when rewarded is true, and testMode2, copied from
        // configuration.enabled, decides whether it becomes true or false.
        if (rewarded) IbaStates.updateIbaState(adNetworkName, appServices, testMode2)

        showJob = (appServices.taskExecutorService as CallbackDispatcher).scope.launch {
            // testMode2 is passed as the personalized flag, so it drives the under-age tag in the
            // request info.
            val requestInfo = IbaStates.buildAdRequestInfo(adNetworkName, testMode2, appServices.legislation)

            AdSdkInitializer.initialize(
                activity,
                proxy,
                adNetworkName,
                requestInfo,
                appServices.legislation,
                callback
            ) {
                // showJob is never reset, so a later load() may cancel a finished job, which has
                // no effect.
                proxy.awaitLoad(activity, callback)
            }
        }
    }

    override fun createView(): View = proxy.show()

    /**
     * This detaches the proxy from the activity, and getResumeShowMode reattaches it. Both calls
     * report NORMAL whatever the proxy does.
     */
    final override fun getShowMode(activity: Activity): AdShowMode {
        proxy.detach(activity)
        return AdShowMode.NORMAL
    }

    final override fun getResumeShowMode(activity: Activity): AdShowMode {
        proxy.attach(activity)
        return AdShowMode.NORMAL
    }

    final override fun getSettings(): AdSlotData {
        var ibaState: IbaState? = IbaState.IBA_NOT_SET
        // Width carries the number of show() calls, for example 3 after three calls, and priority
        // carries retryCount, so both reflect attempts rather than size or rank.
        val width: Int = displayCount.get()
        val height: Int = -1
        val name = adNetworkName
        val label = adUnits?.id ?: adResponse?.adUnit?.id
        val duration: Int = 1
        val priority: Int = retryCount
        // The IBA state is looked up only for rewarded adapters; the others report IBA_NOT_SET
        // with visible false.
        var visible = rewarded
        if (visible) {
            ibaState = IbaStates.getIbaState(adNetworkName)
        } else {
            visible = false
        }
        val enabled = testMode2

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
        // This cancels the coroutine launched in show() and then destroys the proxy.
        showJob?.cancel()
        proxy.destroy()
    }
}

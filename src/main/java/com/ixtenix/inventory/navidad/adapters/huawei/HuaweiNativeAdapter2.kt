/*
 * Shows a native ad with the HMS ads SDK in two steps. show records the display, keeps the
 * activity weakly, applies request options, initializes the SDK and starts a template-enabled
 * native load whose listener stores the loaded NativeAd. createView later inflates a NativeView
 * for that stored ad through the saved activity, or dispatches an error when no ad has arrived
 * yet. load releases the current ad and clears both references. Placement and payload maps are
 * parsed lazily on first use.
 */
package com.ixtenix.inventory.navidad.adapters.huawei

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView
import ad.adapter.callback.IbaState
import ads.callback.AdCallbackType
import ads.display.TimedBannerAd
import ads.format.AdShowMode
import ads.navidad.loaders.AppServices
import adapterfilter.AdapterFilter
import app.ads.huawei.HuaweiAdListener
import app.ads.huawei.HuaweiAdsInitializer
import app.ads.huawei.RequestOptionsHelper
import app.ads7.AdSlotData
import app.async.AdConfig2
import flow.AdError2 as BitMaskEvaluator
import app.navidad.events.AdEventTracker
import java.lang.ref.WeakReference

class HuaweiNativeAdapter2(providerId: String?,
                           network: String?,
                           testModeActive: Boolean,
                           maxCount: Int,
                           tModeActive: Int,
                           maxOccurance: Int,
                           placements: Map<*, *>,
                           payload: Map<*, *>,
                           adapterFilters: List<AdapterFilter?>?,
                           appServices: AppServices?,
                           taskExecutorService: AdConfig2?,
                           adEventsSetup: AdEventTracker?,
                           val configurator: RequestOptionsHelper,
                           score: Double) : TimedBannerAd(providerId,
    network,
    testModeActive,
    maxCount,
    tModeActive,
    maxOccurance,
    adapterFilters,
    appServices,
    taskExecutorService,
    adEventsSetup,
    score
) {

    /**
     * Parsed on the first getShowMode call.
     */
    private val payloadData by lazy { HuaweiPayloadData.fromMap(payload) }

    var nativeAd: NativeAd? = null

    var nativeView: NativeView? = null

    private val placementData by lazy { HuaweiPlacementData.fromMap(placements) }

    /**
     * Set by show; createView only reads it once an ad exists, and an ad can only arrive after
     * show has started a load.
     */
    lateinit var weakActivity: WeakReference<Activity>

    override fun show(activity: Activity) {
        // One increment per show call; getSettings reports this count as the width.
        displayCount.incrementAndGet()
        this.weakActivity = WeakReference(activity)

        configurator.applyRequestOptions(adNetworkName, appServices, testMode)

        HuaweiAdsInitializer.getInstance().initialize(activity)
        val placementData = this.placementData
        val adListener = HuaweiAdListener(this, 3)
        // The loaded ad is only stored here; building the view waits for createView.
        val adLoadedListener = NativeAd.NativeAdLoadedListener { ad ->
            nativeAd = ad
        }
        // Requests an ad for the parsed placement id with template support enabled.
        NativeAdLoader.Builder(activity, placementData.placement)
                .setNativeAdLoadedListener(adLoadedListener)
                .setAdListener(adListener)
                .build()
                .loadAd(AdParam.Builder().setSupportTemplate(true).build())
    }

    override fun createView(): View? {
        val ad = nativeAd
        if (ad != null) {
            dispatchClose()
            var nativeAdViewTemplate: NativeView? = null
            // If the activity has been collected, nativeView becomes null and null is returned
            // without an error being dispatched.
            weakActivity.get()?.also { activity ->
                // Native ad view layout
                nativeAdViewTemplate = (LayoutInflater.from(activity).inflate(2131624105, null) as NativeView)
                        .apply {
                            setNativeAd(ad)
                            // The ad's own close button reports a close.
                            setAdCloseBtnClickListener { dispatchClose() }
                        }
            }
            // Always overwrites the previous view, even with null.
            nativeView = nativeAdViewTemplate
        } else {
            // nativeView is left unchanged, so the method returns whatever the last createView or
            // load left there.
            dispatchError(BitMaskEvaluator(1, "Ad is not ready"))
        }
        return nativeView
    }

    /**
     * FIT_PARENT needs adaptive banners enabled in the network settings and a payload flag that is
     * not true. A missing or unparsable dAB gives null, which counts as not disabled.
     */
    override fun getShowMode(activity: Activity): AdShowMode =
        if (appServices.network.settings.adaptiveBannersEnabled && payloadData.disableAdaptiveBanners != true) {
            AdShowMode.FIT_PARENT
        } else {
            AdShowMode.NORMAL
        }

    /**
     * Reports the display count as width, -1 as height and the network name as imageUrl. The label
     * is the configured ad unit id, or the response's unit id when none is configured. retryCount
     * is reported as the priority.
     */
    override fun getSettings(): AdSlotData {
        val callback = AdCallbackType.UNKNOWN
        val w = displayCount.get()
        val h = -1
        val adUnitId =
            adUnits?.id ?: adResponse?.adUnit?.id
        val priority = retryCount
        return AdSlotData().apply {
            width = w
            height = h
            imageUrl = adNetworkName
            position = IbaState.IBA_NOT_SET
            duration = 1
            enabled = false
            visible = false
            label = adUnitId
            this.priority = priority
            this.callback = callback
        }
    }

    override fun getResumeShowMode(activity: Activity): AdShowMode =
        AdShowMode.MAX_ADAPTIVE.apply {
            maxHeight = 100
        }


    /**
     * Destroys any previous ad and clears both references; a new ad arrives only through show.
     */
    override fun load() {
        nativeAd?.destroy()
        nativeAd = null
        nativeView = null
    }

}

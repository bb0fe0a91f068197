/*
 * Bridges ad SDK callbacks, an RTB bid fetch and a file-sharing overlay through one class whose
 * behaviour depends on two fields: kind, fixed by the constructor, and delegate, the object that
 * constructor stored. Each method casts delegate to the type it needs, so a method must only be
 * called on a bridge built with the matching constructor or kind, or it throws ClassCastException.
 * buildRtbResponse fetches a bid through the AppServices delegate and copies the first usable bid
 * into an InventoryRequest, or puts an AdError2 in its config. The show-listener methods either
 * forward to an AdLifecycleController or pick an RTB adapter by kind and call its adapterCallback.
 */
package app.ads.bidding

import ad.bid.InventoryClient
import ad.bid.InventoryRequest
import ads.format.AdFormat
import ad.selection.SelectionState2
import ads.core.lifecycle.AdLifecycleController
import ads.navidad.loaders.AppServices
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.ads10.SharingOverlay
import app.adtypes.AdUnitsLogger
import app.analytics.Analytics
import app.async.RegistryHolder
import app.io2.Headers2
import app.json.io.ApiHelpers
import flow.AdError2 as BitMaskEvaluator
import app.media2.PlayerComponentFactory
import app.reporting.PreferencesFactory
import android.content.SharedPreferences
import com.huawei.hms.ads.AdCloseBtnClickListener
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiNativeAdapter2
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import flow.AdError2
import i9.AdShowListener
import enums.AdClientTypeMapper
import org.json.JSONException
import org.json.JSONObject
import placement.AdPlacement
import privacy.ConsentInfo
import rtb.adapter.BannerAdapter
import rtb.adapter.DreamBubbleAdapter
import rtb.adapter.TalbeVioAdapter
import rtb.adapter.RewardedAdapter
import rtb.adapter.RtbAdNetworkAdapter
import rtb.adapter.RtbInterstitialAdapter
import app.rtb.device.RtbConfig
import app.rtb.device.RtbDeviceEnricher
import app.rtb.device.RtbRequestEnricher
import app.rtb.device.ValueMapper
import showing.AdShowCallback
import ad.renderer.AdPlayerControls
import ad.renderer.InterstitialRenderer
import app.collections.ArrayUtils
import app.collections.CollectionJoiner
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Kinds set by the shown constructors: 11 preferences, 19 Analytics, 17 header map, 16 bid
 * request, 18 CopyOnWriteArraySet, 14 AppServices, 7 interstitial adapter. Any kind can also be
 * paired with any delegate through the two-argument constructor.
 */
open class AdBridge : AdCloseBtnClickListener, AdShowCallback, AdShowListener {
    /**
     * Public and untyped, so nothing checks it against kind; every method's cast is the only
     * check.
     */
    @JvmField var delegate: Any? = null
    /**
     * Chooses the branch in onAdError, play, pause, reset and release: 4 to 8 map to specific
     * adapters, and any other value falls through to a RewardedAdapter cast.
     */
    val kind: Int

    /** The crash reporter's start flags (FelisBugsnag); needs the context constructor (kind 11). */
    @Suppress("UNCHECKED_CAST")
    val preferences: SharedPreferences get() = (delegate as Lazy<SharedPreferences>).value

    constructor(context: Context) {
        kind = 11
        delegate = com.bumptech.glide.g_2.l(PreferencesFactory(context, 0))
    }

    constructor(analytics: Analytics) {
        kind = 19
        delegate = analytics
    }

    /**
     * Copies each header's values into a new mutable list inside an insertion-ordered map, so
     * putCacheControl can later change entries without touching headers2; a value that is not a
     * Collection throws ClassCastException here.
     */
    constructor(headers2: Headers2) {
        kind = 17
        delegate = LinkedHashMap<Any?, Any?>().apply {
            for ((key, value) in headers2.values) {
                put(key, CollectionJoiner.toMutableList(value as Collection<*>))
            }
        }
    }

    /** The bid request a kind-16 bridge carries, which the request enrichers fill through delegate. */
    var request: Any?
        get() = delegate
        set(value) { delegate = value }

    /**
     * Kind 16 leaves delegate null until request is assigned, and 18 gets an empty set; any other
     * kind, for example 3, gets a two-element IntArray holding [0, 0].
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> {}
            18 -> delegate = CopyOnWriteArraySet<Any?>()
            else -> delegate = IntArray(2)
        }
    }

    /**
     * Fixes kind 7, which every dispatch method maps to RtbInterstitialAdapter.
     */
    constructor(interstitial: RtbInterstitialAdapter) : this(interstitial, 7)

    /**
     * The caller must pair kind with a delegate of the type the dispatch methods cast to, for
     * example 5 with BannerAdapter; a mismatch only fails at the first callback.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Sets kind 14. dataCollector is not stored; sharingController becomes delegate, which
     * buildRtbResponse reads as AppServices.
     */
    constructor(dataCollector: com.bumptech.glide.c?, sharingController: AppServices?) {
        kind = 14
        delegate = sharingController
    }

    /**
     * Needs a kind-14 bridge. Returns an InventoryRequest whose config is null on success, the
     * fetch error if the fetch failed, or an AdError2 with code 7 when the response holds no
     * usable bid.
     */
    open fun buildRtbResponse(
        context: Context,
        adFormat: AdFormat,
        requestTag: String,
        payload: RtbAdapterPayload,
        consentInfo: ConsentInfo,
        adUnitId: String,
        placement: AdPlacement,
        rtbConfig: RtbConfig,
        selectionState: SelectionState2?
    ): InventoryRequest {

        val enrichers = mutableListOf<ValueMapper>()
        // Only S2S placements get the device enricher; every other placement passes an empty
        // enricher list to RtbRequestEnricher.
        if (placement == AdPlacement.S2S) {
            enrichers.add(RtbDeviceEnricher(context, payload.bidders.orEmpty()))
        }

        // Null or false both mean not test mode; only an explicit TRUE counts.
        val isTestMode = java.lang.Boolean.TRUE == payload.isTestMode
        val requestEnricher = RtbRequestEnricher(
            isTestMode, rtbConfig, context, payload, consentInfo, adFormat, enrichers, adUnitId, placement
        )

        AdUnitsLogger.log(adFormat)
        val appServices = delegate as AppServices
        // With no selectionState the timeout argument is null.
        val bidResult = com.bumptech.glide.RtbBidder.fetchBid(
            InventoryClient(appServices, context), requestEnricher, payload, selectionState?.timeoutMs
        )

        val hbLoader: AdPlacement = AdPlacement.HB_LOADER
        // For HB_LOADER the cached id for this format is removed before the response is read and
        // only put back on success, so a failed fetch leaves no earlier id behind.
        if (placement == hbLoader) {
            RegistryHolder.cache.remove(adFormat) as String?
            adFormat.toString()
        }

        val result = InventoryRequest()
        // A non-null request here is the fetch error; it is copied into result.config unchanged.
        val error = bidResult.request
        // The label lets the inner loops leave with return@l1 once result is filled or a
        // missing-bid error is set, which skips the fallback error below.
        run l1@{
            if (error == null) {
                val responseBody = bidResult.responseBody
                val seatBids = responseBody.seatBid
                val id = responseBody.id
                if (placement == hbLoader) {
                    RegistryHolder.cache.put(adFormat, id) as String?
                    adFormat.toString()
                }
                responseBody.bidId
                // Seats are visited in order; the first seat with an empty bid list ends the
                // search with a missing-bid error, even if a later seat has bids.
                for (seatBid in seatBids) {
                    val bids = seatBid.bid

                    if (bids.isEmpty()) {
                        result.config = AdError2(7, "Missing bid in RTB response.")
                        return@l1
                    }

                    // the first bid carrying full prebid data wins
                    for (bid in bids) {
                        // A bid is skipped when ext, prebid, targeting or hb_bidder is missing, or
                        // when the payload has no bidder entry under that hb_bidder name.
                        val ext = bid.ext ?: continue
                        val prebid = ext.prebid ?: continue

                        val targeting = prebid.targeting ?: continue
                        val bidder = targeting["hb_bidder"] as String? ?: continue

                        val map = RtbRequestEnricher.buildWinningBidInfo(targeting, bid, id)
                        map["revenuePartner"] = bidder

                        // Null when targeting has no hb_cache_id key.
                        val cacheId = if (targeting.containsKey("hb_cache_id")) targeting["hb_cache_id"] as String? else null
                        val adapterPayload = requestEnricher.payload
                        val bidderPayload = adapterPayload.bidders?.get(bidder) ?: continue

                        // Without exp, expiresAt keeps whatever value the new InventoryRequest
                        // had.
                        bid.exp?.let { result.expiresAt = it }

                        result.timeoutFactor = bid.price
                        result.extrasB = map
                        result.errorMessage = requestEnricher.adUnitId
                        result.seatBid = seatBid
                        result.bidderPayload = bidderPayload
                        // With hbValidPeriodSeconds 300 this is now plus 300000 ms; when it is
                        // null the period is 0, so the bid counts as expired at once.
                        result.expiryTime =
                            System.currentTimeMillis() + (adapterPayload.hbValidPeriodSeconds ?: 0) * 1000
                        result.bidId = cacheId

                        prebid.notificationUrls?.let {
                            result.impressions = it
                        }

                        // Each targeting entry is stored as a one-element list, e.g. hb_bidder x
                        // becomes ["x"]; a non-String targeting value throws ClassCastException.
                        if (result.extrasA == null) {
                            result.extrasA = HashMap<Any?, Any?>()
                        }

                        for ((key, value) in targeting) {
                            result.extrasA!![key] = Arrays.asList(value as String?)
                        }

                        val enricherContext = requestEnricher.context
                        result.adUnitId = RtbConfig.getAppVersion(enricherContext)
                        result.placement = "Examplesoft"
                        result.adMarkup = bid.cId
                        result.landingUrl = bid.crId
                        result.sessionId = bidder

                        // isFilled is set only when OM is explicitly enabled and the bid's api is
                        // 7; otherwise it keeps its default.
                        if (java.lang.Boolean.TRUE == adapterPayload.isOmEnabled && bid.api == 7) {
                            result.isFilled = true
                        }

                        bid.adm
                        prebid.impressions?.let {
                            result.bids = it
                        }

                        result.campaignId = prebid.auctionData
                        result.trackingUrl = ApiHelpers.getUserAgent(enricherContext)
                        return@l1
                    }
                }

                // Reached when seatBids is empty or every seat had bids but none passed the checks
                // above.
                result.config = AdError2(7, "Missing prebid data in RTB response.")
            } else {
                result.config = error
            }
        }
        // A null config means a bid was copied, and that path always sets bidderPayload, so the
        // non-null assertion holds.
        if (result.config == null) {
            AdUnitsLogger.log(adFormat)
            AdUnitsLogger.log(adFormat)
            result.bidderPayload!!.networkId
            if (result.extrasA != null) {
                // A NullPointerException from building the JSON is caught and dropped, so it does
                // not escape the method.
                try {
                    JSONObject(result.extrasA!!).toString()
                } catch (nPE: NullPointerException) {
                    nPE.message
                }
            }
        } else {
            AdUnitsLogger.log(adFormat)
            com.google.common.primitives.a_2.b(result.config!!.code)
        }
        return result
    }

    /**
     * The impression, shown and click callbacks are ignored; only reward, close and error reach
     * the AdLifecycleController delegate.
     */
    override fun onAdImpression(units: AdUnits?, adProviderId: String) {
    }

    override fun onAdShown(units: AdUnits?, adProviderId: String) {
    }

    /**
     * The parameters map is cast unchecked to Map<String, Any>, so its keys are not checked to be
     * Strings at this point.
     */
    override fun onAdRewarded(units: AdUnits?, adProviderId: String, parameters: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        (delegate as AdLifecycleController).adShown(units, adProviderId, parameters as Map<String, Any>)
    }

    override fun onAdClicked(units: AdUnits?) {
    }

    /**
     * units is not used; only the provider id and the user-closed flag are passed on.
     */
    override fun onAdClosed(units: AdUnits?, adProviderId: String, userClosed: Boolean) {
        (delegate as AdLifecycleController).adDismissed(adProviderId, userClosed)
    }

    /**
     * The error message is dropped; adShowFailed receives only the provider id.
     */
    override fun onAdError(units: AdUnits?, adProviderId: String, message: String?) {
        (delegate as AdLifecycleController).adShowFailed(adProviderId)
    }

    /**
     * Needs the native-adapter delegate. It removes every child of the native view's parent,
     * siblings included; it does nothing when the view is null or its parent is not a ViewGroup.
     */
    override fun onCloseBtnClick() {
        val huaweiNativeAdapter2: HuaweiNativeAdapter2 = delegate as HuaweiNativeAdapter2
        val nativeView: View? = huaweiNativeAdapter2.nativeView
        if (nativeView != null) {
            val parent: ViewParent? = nativeView.parent
            if (parent is ViewGroup) parent.removeAllViews()
        }
    }

    /**
     * Handles a chosen file for the SharingOverlay delegate and then restores the overlays. The
     * order matters: clear a stale previous overlay, route the file, deactivate the current
     * overlay, then reactivate the previous one or show the content panel.
     */
    fun onFileChosen(captureResult: File?) {
        val sharingOverlay = delegate as SharingOverlay
        // While a thumbnail is pending, the call returns before any overlay state changes.
        if (sharingOverlay.thumbnailPending) {
            return
        }
        // This runs before the callback check, so the previous overlay is dropped even when there
        // is no share callback.
        if (sharingOverlay.pendingAction != null && sharingOverlay.previousOverlay != null) {
            sharingOverlay.previousOverlay!!.deactivate()
            sharingOverlay.previousOverlay = null
        }
        if (sharingOverlay.shareCallback == null) {
            return
        }
        // A path under the external storage root goes to the share callback, which then connects.
        // Any other path is wrapped as a file Uri, kept as videoUri and attached to the share
        // intent as the stream extra.
        if (captureResult != null) {
            val absolutePath = Environment.getExternalStorageDirectory().absolutePath
            val path = captureResult.path
            if (path.startsWith(absolutePath)) {
                // shareCallback is read again before each use; if it is null, the method returns
                // without deactivating overlays or showing the content panel.
                val shareCallback = sharingOverlay.shareCallback ?: return
                shareCallback.file = File(path)
                val connectingCallback = sharingOverlay.shareCallback ?: return
                connectingCallback.connection.connect()
            } else {
                val fromFile = Uri.fromFile(File(path))
                sharingOverlay.videoUri = fromFile
                val intent = sharingOverlay.shareIntent
                intent?.putExtra("android.intent.extra.STREAM", fromFile)
            }
        } else if (sharingOverlay.pendingAction != null) {
            val parcelable = sharingOverlay.shareIntent
            if (parcelable != null) {
                val uri = sharingOverlay.videoUri
                if (uri != null) {
                    parcelable.putExtra("android.intent.extra.STREAM", uri)
                    sharingOverlay.pendingAction!!.run()
                    sharingOverlay.pendingAction = null
                }
            }
        }
        sharingOverlay.overlayController?.deactivate()
        // If the previous overlay's activate returns true, the content panel is not shown.
        if (sharingOverlay.previousOverlay != null) {
            val previousOverlay = sharingOverlay.previousOverlay
            if (previousOverlay!!.activate()) {
                return
            }
        }
        sharingOverlay.showContentPanel()
    }

    /**
     * Every branch logs the same event and sends an AdError2 with code 4 and the message to that
     * adapter's callback; BitMaskEvaluator is an import alias of AdError2.
     */
    override fun onAdError(errorMessage: String) {
        when (kind) {
            4 -> {
                com.google.common.primitives.a_2.o(4, "adapterShowError")
                val rtbAdNetworkAdapter: RtbAdNetworkAdapter = delegate as RtbAdNetworkAdapter
                rtbAdNetworkAdapter.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
                return
            }

            5 -> {
                com.google.common.primitives.a_2.o(4, "adapterShowError")
                val bannerAdapter: BannerAdapter = delegate as BannerAdapter
                bannerAdapter.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
                return
            }

            6 -> {
                com.google.common.primitives.a_2.o(4, "adapterShowError")
                val dreamBubbleAdapter: DreamBubbleAdapter? = delegate as DreamBubbleAdapter?
                dreamBubbleAdapter!!.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
                return
            }

            7 -> {
                com.google.common.primitives.a_2.o(4, "adapterShowError")
                val rtbInterstitialAdapter: RtbInterstitialAdapter? = delegate as RtbInterstitialAdapter?
                rtbInterstitialAdapter!!.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
                return
            }

            8 -> {
                com.google.common.primitives.a_2.o(4, "adapterShowError")
                val talbeVioAdapter: TalbeVioAdapter = delegate as TalbeVioAdapter
                talbeVioAdapter.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
                return
            }
        }
        com.google.common.primitives.a_2.o(4, "adapterShowError")
        val rewardedAdapter: RewardedAdapter = delegate as RewardedAdapter
        rewardedAdapter.adapterCallback.onError(BitMaskEvaluator(4, errorMessage))
    }

    /**
     * Needs a kind-17 map. It replaces the lowercase cache-control entry with a one-element list.
     * Keys copied by the headers constructor keep their case, so an original Cache-Control entry
     * stays as a separate key.
     */
    fun putCacheControl(str: String?) {
        (delegate as MutableMap<String, Any?>)["Cache-Control".lowercase()] =
            ArrayUtils.arrayListOf(str)
    }

    /**
     * Only kind 6, which calls onClicked, and the rewarded fallback, which calls onClosed, do
     * anything here; kinds 4, 5, 7 and 8 return at once.
     */
    override fun play() {
        when (kind) {
            4 -> return
            5 -> return
            6 -> {
                val dreamBubbleAdapter: DreamBubbleAdapter? = delegate as DreamBubbleAdapter?
                dreamBubbleAdapter!!.adapterCallback.onClicked()
                return
            }

            7 -> return
            8 -> return
        }
        val rewardedAdapter: RewardedAdapter = delegate as RewardedAdapter
        rewardedAdapter.adapterCallback.onClosed()
    }

    /**
     * Every kind reports an impression to its adapter's callback.
     */
    override fun pause() {
        when (kind) {
            4 -> {
                val rtbAdNetworkAdapter: RtbAdNetworkAdapter = delegate as RtbAdNetworkAdapter
                rtbAdNetworkAdapter.adapterCallback.onImpression()
                return
            }

            5 -> {
                val bannerAdapter: BannerAdapter = delegate as BannerAdapter
                bannerAdapter.adapterCallback.onImpression()
                return
            }

            6 -> {
                val dreamBubbleAdapter: DreamBubbleAdapter? = delegate as DreamBubbleAdapter?
                dreamBubbleAdapter!!.adapterCallback.onImpression()
                return
            }

            7 -> {
                val rtbInterstitialAdapter: RtbInterstitialAdapter? =
                    delegate as RtbInterstitialAdapter?
                rtbInterstitialAdapter!!.adapterCallback.onImpression()
                return
            }

            8 -> {
                val talbeVioAdapter: TalbeVioAdapter = delegate as TalbeVioAdapter
                talbeVioAdapter.adapterCallback.onImpression()
                return
            }
        }
        val rewardedAdapter: RewardedAdapter = delegate as RewardedAdapter
        rewardedAdapter.adapterCallback.onImpression()
    }

    /**
     * Every kind reports a click to its adapter's callback.
     */
    override fun reset() {
        when (kind) {
            4 -> {
                val rtbAdNetworkAdapter: RtbAdNetworkAdapter = delegate as RtbAdNetworkAdapter
                rtbAdNetworkAdapter.adapterCallback.onClicked()
                return
            }

            5 -> {
                val bannerAdapter: BannerAdapter = delegate as BannerAdapter
                bannerAdapter.adapterCallback.onClicked()
                return
            }

            6 -> {
                val dreamBubbleAdapter: DreamBubbleAdapter? = delegate as DreamBubbleAdapter?
                dreamBubbleAdapter!!.adapterCallback.onClicked()
                return
            }

            7 -> {
                val rtbInterstitialAdapter: RtbInterstitialAdapter? =
                    delegate as RtbInterstitialAdapter?
                rtbInterstitialAdapter!!.adapterCallback.onClicked()
                return
            }

            8 -> {
                val talbeVioAdapter: TalbeVioAdapter = delegate as TalbeVioAdapter
                talbeVioAdapter.adapterCallback.onClicked()
                return
            }
        }
        val rewardedAdapter: RewardedAdapter = delegate as RewardedAdapter
        rewardedAdapter.adapterCallback.onClicked()
    }

    /**
     * Every kind reports a load to its adapter's callback.
     */
    override fun release() {
        when (kind) {
            4 -> {
                val rtbAdNetworkAdapter: RtbAdNetworkAdapter = delegate as RtbAdNetworkAdapter
                rtbAdNetworkAdapter.adapterCallback.onLoaded()
                return
            }

            5 -> {
                val bannerAdapter: BannerAdapter = delegate as BannerAdapter
                bannerAdapter.adapterCallback.onLoaded()
                return
            }

            6 -> {
                val dreamBubbleAdapter: DreamBubbleAdapter? = delegate as DreamBubbleAdapter?
                dreamBubbleAdapter!!.adapterCallback.onLoaded()
                return
            }

            7 -> {
                val rtbInterstitialAdapter: RtbInterstitialAdapter? =
                    delegate as RtbInterstitialAdapter?
                rtbInterstitialAdapter!!.adapterCallback.onLoaded()
                return
            }

            8 -> {
                val talbeVioAdapter: TalbeVioAdapter = delegate as TalbeVioAdapter
                talbeVioAdapter.adapterCallback.onLoaded()
                return
            }
        }
        val rewardedAdapter: RewardedAdapter = delegate as RewardedAdapter
        rewardedAdapter.adapterCallback.onLoaded()
    }

    companion object {
        /**
         * The listener is set before the activity check, so the callback is registered in both
         * cases. With a live activity shareUi builds its view, or nothing happens if shareUi is
         * null; if the activity reference is empty, loadUrl receives the text Activity null.
         */
        @JvmStatic
        fun startWithActivity(controller: InterstitialRenderer, callback: AdPlayerControls) {
            val activity = controller.activityRef.get() as Activity?
            controller.listener = callback
            if (activity != null) {
                controller.shareUi?.createView(activity)
            } else {
                callback.loadUrl("Activity null")
            }
        }
    }
}

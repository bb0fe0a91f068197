/*
 * Shows a full-screen ad from a bid: loadAd passes the winning bid's markup to RendererLoadTask,
 * which builds an HTML or video ShareUiBridge and stores it here, or else fetches the bid's notice
 * URL for BidResponseHandler. The renderer then acts as that bridge's event sink, relaying events
 * to the player controls from createView and to the AdEventListener, and firing tracking URLs on
 * open.
 */
package ad.renderer

import android.app.Activity
import android.view.View
import app.ads.context.AdRequestParams
import ads.format.AdFormat
import app.async.AdConfig2
import app.async.CallbackDispatcher
import app.async.Params
import app.async.TaskCallable
import app.async.RegistryHolder
import ad.bid.BidResponseHandler
import ad.bid.InventoryClient
import ad.bid.InventoryRequest
import app.creatives.BidType
import app.services2.ComponentHolder
import ui.hooks.ShareEventSink
import ui.hooks.ShareUiBridge
import java.lang.ref.WeakReference

class InterstitialRenderer(
    val adType: AdFormat,
    inventoryClient: InventoryClient,
    val taskExecutorService: AdConfig2,
    val executorConfig: AdHolder,
) : ShareEventSink {
    var listener: AdPlayerControls? = null
    var shareUi: ShareUiBridge? = null
    var rtbContext: InventoryRequest? = null
    var contentHtml: String? = null
    var callback: AdEventListener? = null
    /**
     * Held weakly, so createView returns null once the activity has been collected.
     */
    var activityRef: WeakReference<Activity> = WeakReference(null)
    /**
     * RendererLoadTask casts the value built with argument 0 to AdPlacement and the one built with
     * argument 1 to Boolean, so AdTypeSupplier must yield those types.
     */
    val placementLazy: Lazy<*> = com.bumptech.glide.g_2.l(AdTypeSupplier(this, 0))
    val fullscreenLazy: Lazy<*> = com.bumptech.glide.g_2.l(AdTypeSupplier(this, 1))

    /**
     * Keeps the listener even when no view results: the view is null once the activity is
     * collected or before RendererLoadTask has set a bridge.
     */
    fun createView(listener: AdPlayerControls): View? {
        val activity = activityRef.get()
        this.listener = listener
        return activity?.let { shareUi?.createView(it) }
    }

    /** The full-screen formats' present: as [createView], the renderer shows the creative itself. */
    fun attachCallback(listener: AdPlayerControls) {
        createView(listener)
    }

    fun onTrack(listener: AdPlayerControls) = attachCallback(listener)

    fun release() {
        shareUi?.dismiss()
        shareUi = null
        callback = null
        listener = null
    }

    fun renderHtml(
        htmlContent: String, renderingControlMap: Map<String, Any>?, bidType: BidType?,
        activity: Activity, callback: AdEventListener?, requestParams: AdRequestParams?,
    ): Unit? =
        ComponentHolder.getLocalNotifications().trackSpan("RendererLoad_${bidType?.wireValue}",
            RendererLoadTask(this, activity, callback, renderingControlMap, bidType, htmlContent, requestParams))

    fun loadAd(rtbContext: InventoryRequest, activity: Activity, callback: AdEventListener) {
        activityRef = WeakReference(activity)
        this.callback = callback
        this.rtbContext = rtbContext
        val winningBid = rtbContext.bidResponse?.winningBid
        // Markup is preferred: a non-null adm sends adCreative, or an empty string, to renderHtml;
        // otherwise a nUrl is fetched with a 15 000 ms limit; with neither, code 2 is reported.
        when {
            winningBid?.adm != null -> renderHtml(winningBid.adCreative ?: "", rtbContext.adUnitConfig?.interstitialRenderingControlMap, rtbContext.bidResponse?.bidType, activity, callback, AdRequestParams(rtbContext.advertiserName, rtbContext.advertiserId, rtbContext.isTest))
            winningBid?.nUrl != null -> taskExecutorService.submit(
                TaskCallable(winningBid.nUrl, 4), BidResponseHandler(this), 15_000L, null)
            else -> callback.onAdEvent(2, "Bid cant be null.")
        }
    }

    override fun onOpen() {
        listener?.play()
        // Each tracking URL becomes its own fetch task sharing one completion object, with the URL
        // passed under key_url; a null or empty list sends nothing.
        rtbContext?.let { ctx -> ctx.trackingUrls?.takeIf { it.isNotEmpty() }
            ?.let { urls ->
                val completion = com.bumptech.glide.RtbBidder(0)
                val executor = executorConfig.taskExecutorService
                urls.forEach { url -> executor.submit(
                    TaskCallable(url, 4), completion, 15_000L, Params(hashMapOf("key_url" to url)))
                } }
        }
        contentHtml?.let { RegistryHolder.registry }
    }

    override fun onClose() { listener?.pause() }
    override fun onStart() { callback?.onAdClosed() }
    override fun onStop() { listener?.release() }
    override fun onSelect(s: String) { callback?.onAdEvent(9, s) }
    override fun onTrack(s: String, s1: String) { listener?.reset() }
    override fun onTargetError(s: String) { listener?.loadUrl(s) }
}

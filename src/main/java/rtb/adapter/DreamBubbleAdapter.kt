/*
 * Presents an RTB dream-bubble creative as a banner view. awaitLoad runs DreamBubbleLoadCoroutine
 * on the IO dispatcher, which fills adapterCallback, rtbContext and adapter and then loads the
 * creative. show reads all three, so it may only follow a load that passed the config check. show
 * wraps the renderer's view in a RelativeLayout sized from the winning bid's DreamBubble options
 * and adds a close button. It reports problems through adapterCallback.onError instead of
 * throwing.
 */
package rtb.adapter

import ad.bid.InventoryRequest
import ad.renderer.InterstitialRenderer
import ads.model.AdData
import ads.format.AdShowMode
import ads.navidad.loaders.AppServices
import ads2.AdCallback
import ads2.BannerAd
import ads2.UiState
import ads.options.LoadOptions
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ads.bidding.AdBridge
import app.ads11.AdListenerForwarder
import app.listeners.ClickHandler
import app.json.io.MapUtils
import flow.AdError2
import channels.ResultCallback
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DreamBubbleAdapter(
    val appServices: AppServices,
    val payload: Map<*, *>,
    val debug: Boolean,
) : BannerAd {

    /**
     * Weak reference to the last container built by show, so holding it does not keep that view
     * tree alive; it starts out empty.
     */
    private var controlledLoaders = WeakReference<RelativeLayout>(null)
    lateinit var adapterCallback: AdCallback
    lateinit var adapter: InterstitialRenderer;
    lateinit var rtbContext: InventoryRequest

    override fun load(
        activity: Activity,
        data: AdData,
        callback: ResultCallback,
        options: LoadOptions,
    ) { callback(UiState.Data2()); }

    override fun attach(activity: Activity) {
        AdShowMode.NORMAL
    }

    override fun detach(activity: Activity) {
        AdShowMode.NORMAL
    }

    override fun destroy() {
        if (::adapter.isInitialized) {
            adapter.release()
        }
    }

    override suspend fun awaitLoad(activity: Activity, callback: AdCallback) {
        // The cast throws ClassCastException unless the caller passes an AdListenerForwarder.
        val request = callback as AdListenerForwarder
        withContext(Dispatchers.IO) {
            val loader = DreamBubbleLoadCoroutine(activity, request, this@DreamBubbleAdapter)
            loader.run()
        }
    }

    override fun show(): View? {
        adapterCallback.onDismissed()

        val alsoDiffClip = AdBridge(this, 6)
        val handler = adapter.createView(alsoDiffClip)
        val bidContext = rtbContext
        // A null winningBid and a creative of any other DspCreative type both give a null bubble
        // through the safe cast, and both are reported as error code 3.
        val admResponse = bidContext.seatBid.winningBid
        val bubble = admResponse?.admDsp as? DspCreative.DreamBubble
        var container: RelativeLayout? = null

        if (bubble == null) {
            adapterCallback.onError(AdError2(3, "Ad is not of correct dreambubble format."))
        } else {
            // Missing options or missing dimensions fall back to 0 before conversion.
            val height = (bubble.options?.height ?: 0).toInt()
            val width = (bubble.options?.width ?: 0).toInt()

            // Without a renderer view or its context nothing is built, error code 1 is reported,
            // and show returns null.
            if (handler != null && handler.context != null) {
                container = RelativeLayout(handler.context)
                container.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                controlledLoaders = WeakReference(container)

                val resources = handler.context.resources
                val packageName = handler.context.packageName
                // getIdentifier returns 0 when the app package has no drawable with that name.
                @SuppressLint("DiscouragedApi")
                val iconId = resources.getIdentifier("btn_gw_close", "drawable", packageName)
                // Fall back to the bundled drawable id when the lookup by name fails
                val closeIconRes = if (iconId > 0) iconId else 2131231371

                com.bumptech.glide.f_2.r(container)
                // The creative view takes the bid's width and height, converted to pixels by
                // MapUtils.toPx, with no margins.
                val adParams = RelativeLayout.LayoutParams(
                    MapUtils.toPx(width),
                    MapUtils.toPx(height)
                )
                adParams.setMargins(0, 0, 0, 0)
                handler.layoutParams = adParams
                container.addView(handler)

                val closeButton = ImageView(container.context)
                closeButton.setImageResource(closeIconRes)
                // The close button is a fixed 120x120 pixels, pinned to the container's top end
                // corner; it is added after the creative, so it is drawn above it.
                val closeParams = RelativeLayout.LayoutParams(120, 120)
                closeParams.setMargins(0, 0, 0, 0)
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                closeButton.layoutParams = closeParams
                closeButton.setOnClickListener(ClickHandler(this, 20))
                container.addView(closeButton)
            } else {
                adapterCallback.onError(AdError2(1, "Dreambubble show failed - missing view or context"))
            }
        }

        // Null whenever either error path was taken.
        return container
    }
}

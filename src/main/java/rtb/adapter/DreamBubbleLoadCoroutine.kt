/*
 * Carries out the dream-bubble load for DreamBubbleAdapter and writes that adapter's lateinit
 * fields in order: adapterCallback, then rtbContext, then adapter. It requests an RTB bid response
 * for a 320x50 dream-bubble slot, keyed by the payload's first bidder. If the response carries a
 * config, it fails through onLoadFailed. Otherwise it builds the renderer and, on the main thread,
 * runs BannerShowCoroutine to load the creative into it.
 */
package rtb.adapter

import ad.bid.InventoryClient
import ad.renderer.AdHolder
import ad.renderer.InterstitialRenderer
import ads.format.AdFormat
import placement.AdPlacement
import ads.size.AdSize
import android.app.Activity
import app.ads11.AdListenerForwarder
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DreamBubbleLoadCoroutine(
    private val activity: Activity,
    private val request: AdListenerForwarder,
    private val dreamBubbleAdapter: DreamBubbleAdapter,
) {
    suspend fun run() {
        dreamBubbleAdapter.adapterCallback = request
        val appServices = dreamBubbleAdapter.appServices
        val rtb = RtbAdapter(appServices = appServices, bidder = com.bumptech.glide.c(0))
        val payload = RtbAdapterPayload.fromMap(dreamBubbleAdapter.payload)
        val client = InventoryClient(
            appServices,
            activity.applicationContext,
        )
        // Stored on the adapter before the check, so rtbContext is set even when the load fails,
        // and show later reads this same response.
        dreamBubbleAdapter.rtbContext = rtb.buildRtbResponse(
            activity,
            AdFormat.DREAM_BUBBLE,
            "SampleStudio",
            payload,
            AdSize(320, 50),
            payload.bidders?.keys?.firstOrNull().orEmpty(),
            AdPlacement.DSP,
            RtbNetworkConfig(appServices, dreamBubbleAdapter.debug),
            null,
        )
        val rtbContext = dreamBubbleAdapter.rtbContext
        val config = rtbContext.config
        // Failing here leaves adapter uninitialized, which destroy tolerates through its
        // isInitialized check.
        if (config != null) {
            request.onLoadFailed(config)
            return
        }
        dreamBubbleAdapter.adapter = InterstitialRenderer(
            adType = AdFormat.DREAM_BUBBLE,
            inventoryClient = client,
            taskExecutorService = appServices.telemetry,
            executorConfig = AdHolder(client, appServices.telemetry),
        )
        withContext(Dispatchers.Main) {
            val showCoroutine = BannerShowCoroutine(dreamBubbleAdapter, activity, request)
            showCoroutine.run()
        }
    }
}

/*
 * Performs the banner load for BannerAdapter and writes that adapter's shared lateinit fields as
 * it goes. It records the listener and requests an RTB bid response for a 320x50 banner, using the
 * payload's first bidder key. If that response carries a config, it stops with onLoadFailed.
 * Otherwise it creates the renderer and switches to the main thread to hand off to
 * AdDismissCoroutine.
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

class BannerLoadCoroutine(
    private val banner: BannerAdapter,
    private val request: AdListenerForwarder,
    private val activity: Activity,
) {
    suspend fun run() {
        banner.adapterCallback = request
        val appServices = banner.appServices
        val rtb = RtbAdapter(appServices = appServices, bidder = com.bumptech.glide.c(0))
        val payload = RtbAdapterPayload.fromMap(banner.payload)
        val client = InventoryClient(
            appServices,
            activity.applicationContext,
        )
        val rtbContext = rtb.buildRtbResponse(
            activity,
            AdFormat.BANNER,
            "SampleStudio",
            payload,
            AdSize(320, 50),
            payload.bidders?.keys?.firstOrNull().orEmpty(),
            AdPlacement.DSP,
            RtbNetworkConfig(appServices, banner.debug),
            null,
        )
        val config = rtbContext.config
        // A non-null config marks a failed response; returning here leaves banner.adapter
        // uninitialized, which is why destroy checks isInitialized.
        if (config != null) {
            request.onLoadFailed(config)
            return
        }
        banner.adapter = InterstitialRenderer(
            adType = AdFormat.BANNER,
            inventoryClient = client,
            taskExecutorService = appServices.telemetry,
            executorConfig = AdHolder(client, appServices.telemetry),
        )
        // The dismiss step is built with this same bid response and invoked with the main-thread
        // coroutine scope.
        withContext(Dispatchers.Main) {
            val dismissCoroutine = AdDismissCoroutine(banner, rtbContext, activity, request)
            dismissCoroutine(this)
        }
    }
}

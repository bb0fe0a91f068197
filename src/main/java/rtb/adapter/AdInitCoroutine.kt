package rtb.adapter

import ad.bid.InventoryClient
import ads.format.AdFormat
import ads.mediation.AdAdapterCallback
import ad.renderer.InterstitialRenderer
import ad.renderer.AdHolder as RendererDelegate
import android.app.Activity
import android.content.Context
import placement.AdPlacement
import app.io2.NetworkUtils
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Requests a bid, prepares the renderer and shows the ad on the main thread.
class AdInitCoroutine(
    val handler: RtbAdNetworkAdapter,
    val callback: AdAdapterCallback,
    val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stored first so that present can call onShown later.
        handler.adapterCallback = callback

        val rtbAdapter = RtbAdapter(com.bumptech.glide.c(0), handler.appServices)

        val initPayload = RtbAdapterPayload.fromMap(handler.payload)
        val context: Context = activity
        val ctx = context.applicationContext

        val client = InventoryClient(handler.appServices, ctx)
        val adFormat = AdFormat.AUTO_NEWS
        val networkInfo = NetworkUtils.getNetworkInfo(context)

        // The first bidder key identifies the adapter
        val rtbAdAdapterId = initPayload.bidders?.keys?.firstOrNull() ?: ""

        val config = RtbNetworkConfig(handler.appServices, handler.isTest)
        // Blocking network call, run on Dispatchers.IO from awaitLoad. A missing server URL throws
        // here and propagates to the caller.
        val adResult = rtbAdapter.buildRtbResponse(
            activity,
            adFormat,
            "ExampleNetwork",
            initPayload,
            networkInfo,
            rtbAdAdapterId,
            AdPlacement.DSP,
            config,
            null
        )

        val error = adResult.error
        // On failure the method returns before the renderer is created, so handler.adapter stays
        // unset.
        if (error != null) {
            callback.onLoadFailed(error)
            return
        }

        val environment = handler.appServices.telemetry
        val delegate = RendererDelegate(client, handler.appServices.telemetry)
        // Must be assigned before AdShowCoroutine reads handler.adapter.
        handler.adapter = InterstitialRenderer(adFormat, client, environment, delegate)

        // Showing the ad switches to the main thread.
        withContext(
            Dispatchers.Main,
            AdShowCoroutine(handler, adResult, activity, callback)
        )
    }
}

/*
 * Interstitial ad whose real loading happens in awaitLoad rather than load. awaitLoad builds an
 * RTB response from the payload map and keeps the callback. It then creates an
 * InterstitialRenderer and starts its load on the main thread. present later shows the ad through
 * the renderer, and destroy releases it.
 */
package rtb.adapter

import ad.bid.InventoryClient
import ad.renderer.AdHolder
import ad.renderer.InterstitialRenderer
import placement.AdPlacement
import ads.navidad.loaders.AppServices
import ads2.AdCallback
import ads2.InterstitialAd2
import ads2.UiState
import ads.format.AdFormat
import adtypes.AdRequestData
import app.ads.bidding.AdBridge
import channels.ResultHandler
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loadoptions.AdLoadOptions
import utils.getScreenSizeDp
import android.app.Activity

/**
 * RTB ad format adapter for interstitial ads.
 */
class RtbInterstitialAdapter(
    val appServices: AppServices,
    val payload: Map<String, Any>,
    val paidUser: Boolean,
) : InterstitialAd2 {
    /**
     * Assigned only in awaitLoad after the response is built; present needs it, and destroy checks
     * isInitialized because awaitLoad can return before assigning it.
     */
    lateinit var adapter: InterstitialRenderer
    /**
     * Set at the start of awaitLoad; calling present before that throws on the uninitialized
     * property.
     */
    lateinit var adapterCallback: AdCallback

    override fun load(
        activity: Activity,
        data: AdRequestData,
        result: ResultHandler,
        options: AdLoadOptions,
    ) = result(UiState.Data2())

    override fun present(activity: Activity) {
        adapterCallback.onDismissed()
        adapter.createView(AdBridge(this))
    }

    override fun destroy() {
        if (::adapter.isInitialized) adapter.release()
    }

    override suspend fun awaitLoad(
        activity: Activity,
        callback: AdCallback,
    ) {
        // All building work runs on IO; only the renderer's loadAd is moved to Main below.
        withContext(Dispatchers.IO) {
            adapterCallback = callback

            val inventoryService = com.bumptech.glide.c(0)
            val rtbAdapter = RtbAdapter(
                inventoryService,
                appServices,
            )
            // The bidder passed on is the first key of the payload's bidders map, or an empty
            // string when the map is null or empty.
            val rtbPayload = RtbAdapterPayload.fromMap(payload)
            val inventoryClient = InventoryClient(
                appServices,
                activity.applicationContext,
            )
            val ad = rtbAdapter.buildRtbResponse(
                activity,
                AdFormat.INTERSTITIAL,
                "ExampleStudio",
                rtbPayload,
                activity.getScreenSizeDp(),
                rtbPayload.bidders?.keys?.firstOrNull().orEmpty(),
                AdPlacement.DSP,
                RtbNetworkConfig(appServices, paidUser),
                null,
            )
            ad.config?.let { config ->
                adapterCallback.onReward(config)
                return@withContext
            }
            adapter = InterstitialRenderer(
                AdFormat.INTERSTITIAL,
                inventoryClient,
                appServices.telemetry,
                AdHolder(
                    inventoryClient,
                    appServices.telemetry,
                ),
            )
            // loadAd takes the Activity, so it is called on the main dispatcher even though the
            // response was built on IO.
            withContext(Dispatchers.Main) {
                adapter.loadAd(ad, activity, CreativeFailureListener(callback, 2))
            }
        }
    }
}

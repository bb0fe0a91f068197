/*
 * Runs the load for the MANUAL_NEWS format. It records the callback, requests a bid the same way
 * as the rewarded path, and builds the renderer once the response carries no error. It then
 * requires the winning creative to be a DspCreative.TalbeVio and downloads that creative's button
 * image into the cache. Each of these failures reports an AdError2 with code 3 and returns. On
 * success the cached image goes to listener.onExtras under the key MANUAL_NEWS, and
 * ShowTalbeVioCoroutine then loads the ad on the main thread.
 */
package rtb.adapter

import android.app.Activity
import ad.bid.InventoryClient
import flow.AdError2
import ads2.AdCallback
import placement.AdPlacement
import ads.format.AdFormat
import ad.renderer.InterstitialRenderer
import ad.renderer.AdHolder as RendererDelegate
import placement.AdPlacement as AdSource
import app.io2.NetworkUtils
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DspCreative
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TalbeVioLoadCoroutine(
    private val adapter: TalbeVioAdapter,
    private val listener: AdCallback,
    private val activity: Activity,
) {
    suspend fun run(): Unit {
        // This is set first, even when a later step fails, so the adapter's present has a callback
        // once a load has run.
        adapter.adapterCallback = listener
        val adapter2 = adapter
        val rtbadapter =
            RtbAdapter(
                com.bumptech.glide.c(0),
                adapter2.appServices,
            )
        val payload =
            RtbAdapterPayload.fromMap(
                adapter.payload,
            )
        val client =
            InventoryClient(
                adapter.appServices,
                activity.getApplicationContext(),
            )
        // The bidder argument is the first key of the payload's bidders map, or an empty string
        // when that map is missing or empty.
        val response =
            rtbadapter.buildRtbResponse(
                activity,
                AdFormat.MANUAL_NEWS,
                "ExampleStudio",
                payload,
                NetworkUtils.getScreenSizeDp(
                    activity,
                ),
                (payload.bidders?.keys?.firstOrNull() ?: ""),
                AdSource.DSP,
                RtbNetworkConfig(
                    adapter2.appServices,
                    adapter.enabled,
                ),
                null,
            )
        val adError2 = response.error
        if (adError2 != null) {
            listener.onError(adError2)
            return
        } else {
            // The renderer is stored before the creative checks, so even if those checks report an
            // error, it stays set and destroy will release it.
            adapter.adapter =
                InterstitialRenderer(
                    AdFormat.MANUAL_NEWS,
                    client,
                    adapter.appServices.telemetry,
                    RendererDelegate(
                        client,
                        adapter.appServices.telemetry,
                    ),
                )
            // Only a TalbeVio creative is accepted; any other type or a missing winning bid
            // becomes error 3.
            val winningAdm =
                response.seatBid?.winningBid?.admDsp as? DspCreative.TalbeVio
            if (winningAdm == null) {
                listener.onError(
                    AdError2(
                        3,
                        "Invalid TalbeVio format.",
                    ),
                )
                return
            } else {
                // A null result means the image was not cached. It is checked before onExtras so
                // the listener never receives a null under the MANUAL_NEWS key.
                val downloadImageToCache =
                    rtbadapter.downloadImageToCache(
                        activity,
                        winningAdm.imageButton.imageUrl,
                    )
                if (downloadImageToCache == null) {
                    listener.onError(
                        AdError2(
                            3,
                            "TalbeVio icon loading failed.",
                        ),
                    )
                    return
                } else {
                    // The extras are sent before the main-thread load starts, so they always reach
                    // the listener ahead of the renderer's own callbacks from that load.
                    listener.onExtras(
                        mapOf(
                            "MANUAL_NEWS" to downloadImageToCache,
                        ),
                    )
                    // Rendering happens on the main thread.
                    withContext(Dispatchers.Main) {
                        ShowTalbeVioCoroutine(
                            adapter,
                            response,
                            activity,
                            listener,
                        ).run()
                    }
                }
            }
        }
    }
}

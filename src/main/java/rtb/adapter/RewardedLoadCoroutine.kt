/*
 * Runs the rewarded load. It records the caller's callback on the adapter, builds an RTB request
 * from the adapter's payload and services, and suspends for the bid response. An error in the
 * response goes to listener.onError and ends the run. Otherwise it builds an InterstitialRenderer,
 * stores it on the adapter, and switches to the main thread, where ShowAdCoroutine loads the
 * creative into it.
 */
package rtb.adapter

import android.app.Activity
import ad.bid.InventoryClient
import ads2.AdCallback
import placement.AdPlacement
import ads.format.AdFormat
import ad.renderer.InterstitialRenderer
import ad.renderer.AdHolder as RendererDelegate
import placement.AdPlacement as AdSource
import app.io2.NetworkUtils
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RewardedLoadCoroutine(
    private val adapter: RewardedAdapter,
    private val listener: AdCallback,
    private val activity: Activity,
) {
    suspend fun run(): Unit {
        // This is set first, even when the response later fails, so the adapter's present has a
        // callback once a load has run.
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
                AdFormat.REWARDED,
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
        } else {
            // This is assigned before the main-thread switch because ShowAdCoroutine reads
            // adapter.adapter to load the ad.
            adapter.adapter =
                InterstitialRenderer(
                    AdFormat.REWARDED,
                    client,
                    adapter.appServices.telemetry,
                    RendererDelegate(
                        client,
                        adapter.appServices.telemetry,
                    ),
                )
            // Rendering happens on the main thread.
            withContext(Dispatchers.Main) {
                ShowAdCoroutine(
                    adapter,
                    response,
                    activity,
                    listener,
                ).run()
            }
        }
    }
}

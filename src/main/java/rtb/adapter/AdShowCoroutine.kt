package rtb.adapter

import ad.bid.InventoryRequest
import ads.mediation.AdAdapterCallback
import android.app.Activity
import kotlinx.coroutines.CoroutineScope

// Shows the loaded ad through the handler's renderer.
class AdShowCoroutine(
    val handler: RtbAdNetworkAdapter,
    val adResult: InventoryRequest,
    val activity: Activity,
    val callback: AdAdapterCallback
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads handler.adapter, which is lateinit and must be assigned before this runs or the read
     * throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = handler.adapter

        adapter.loadAd(adResult, activity, AdRenderListener(callback))
    }
}

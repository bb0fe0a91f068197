package rtb.adapter

import ad.bid.InventoryRequest
import android.app.Activity
import ads2.AdCallback
import kotlinx.coroutines.CoroutineScope

// Shows the ad through the presenter's renderer with an event listener wrapper.
class AdDismissCoroutine(
    val handler: RtbAdPresenter,
    val adResult: InventoryRequest,
    val activity: Activity,
    val callback: AdCallback
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads handler.adapter, so the presenter's renderer must be set before this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val renderer = handler.adapter

        val rendererCallback = DismissListener(callback, 0)

        renderer.loadAd(adResult, activity, rendererCallback)
    }
}

/*
 * Loads the bid response into the adapter's already-built renderer, reporting through an
 * AdRenderListener that wraps the caller's callback.
 */
package rtb.adapter

import android.app.Activity
import ad.bid.InventoryRequest
import ads2.AdCallback

internal class ShowAdCoroutine(
    private val adapter: RewardedAdapter,
    private val bidResponse: InventoryRequest,
    private val activity: Activity,
    private val listener: AdCallback,
) {
    suspend fun run(): Unit {
        adapter.adapter.loadAd(
            bidResponse,
            activity,
            AdRenderListener(listener),
        )
    }
}

package rtb.adapter

import ad.bid.InventoryRequest
import ads2.AdCallback
import android.app.Activity

class ShowInterstitialCoroutine(
    private val interstitial: RtbInterstitialAdapter,
    private val rtbContext: InventoryRequest,
    private val activity: Activity,
    private val callback: AdCallback,
) {
    /**
     * Loads the creative for this bid response. callback reaches loadAd only wrapped in a
     * CreativeFailureListener.
     */
    suspend fun run() {
        interstitial.adapter.loadAd(
            rtbContext,
            activity,
            CreativeFailureListener(
                callback,
                1,
            ),
        )
    }
}

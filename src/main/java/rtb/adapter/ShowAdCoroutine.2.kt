package rtb.adapter

import ad.bid.InventoryRequest
import ads2.AdCallback
import android.app.Activity

class ShowInterstitialCoroutine(
    private val adapterHolder: TalbeVioAdapter,
    private val ad: InventoryRequest,
    private val activity: Activity,
    private val callback: AdCallback,
) {
    /**
     * Runs on the caller's dispatcher with no context switch, and needs the holder's adapter to be
     * set already.
     */
    suspend fun run() {
        adapterHolder.adapter.loadAd(ad, activity, CreativeFailureListener(callback))
    }
}

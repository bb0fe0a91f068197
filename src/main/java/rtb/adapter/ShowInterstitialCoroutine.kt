package rtb.adapter

import ad.bid.InventoryRequest
import ads2.AdCallback
import android.app.Activity

class ShowInterstitialCoroutine(
    private val interstitial: RtbInterstitialAdapter?,
    private val rtbContext: InventoryRequest,
    private val activity: Activity,
    private val callback: AdCallback,
    private val adapterHolder: TalbeVioAdapter? = null,
) {
    constructor(
        adapterHolder: TalbeVioAdapter,
        ad: InventoryRequest,
        activity: Activity,
        callback: AdCallback,
    ) : this(null, ad, activity, callback, adapterHolder)

    /**
     * Loads the creative for this bid response. callback reaches loadAd only wrapped in a
     * CreativeFailureListener.
     * For a TalbeVio adapter it runs on the caller's dispatcher with no context switch, and needs
     * the holder's adapter to be set already.
     */
    suspend fun run() {
        if (adapterHolder != null) {
            adapterHolder.adapter.loadAd(rtbContext, activity, CreativeFailureListener(callback, 0))
            return
        }
        interstitial!!.adapter.loadAd(
            rtbContext,
            activity,
            CreativeFailureListener(
                callback,
                1,
            ),
        )
    }
}

/*
 * Turns the outcome of an asynchronous interstitial bid fetch into renderer actions. Failures, the
 * start signal and a missing body each send event 4 with a message to the renderer's optional
 * callback. A completed response is treated as HTML and rendered against the renderer's current
 * activity, using rendering settings and a bid type taken from the RTB context. A missing activity
 * or a null render result goes to onSelect instead.
 */
package ad.bid

import app.ads.context.AdRequestParams as AdClientIndexMap
import app.async.Listener
import app.async.Params
import app.creatives.BidType
import ad.renderer.InterstitialRenderer

internal class BidResponseHandler(
    private val interstitialAd: InterstitialRenderer
) : Listener {
    override fun onError(t: Throwable, params: Params) {
        val localizedMessage: String = t.localizedMessage ?: t.toString()
        interstitialAd.callback?.onAdEvent(4, localizedMessage)
    }

    override fun onStart(params: Params) {
        interstitialAd.callback?.onAdEvent(4, "Fetch timeout.")
    }

    override fun onComplete(response: Any?, params: Params) {
        // A non-null response that is not a String throws ClassCastException here.
        val html = response as String?

        if (html == null) {
            interstitialAd.callback?.onAdEvent(4, "Response body is null")
            return
        }

        val activity = interstitialAd.activityRef.get()
        if (activity == null) {
            interstitialAd.onSelect("Activity is null.")
            return
        }

        val renderingControlMap = interstitialAd.rtbContext?.bidderPayload?.interstitialRenderingControlMap
        // With no RTB context or seat bid, the bid type defaults to MRAID.
        val bidType = interstitialAd.rtbContext?.seatBid?.bidType ?: BidType.MRAID

        val result = interstitialAd.renderHtml(
            html,
            renderingControlMap,
            bidType,
            activity,
            interstitialAd.callback,
            interstitialAd.rtbContext?.let {
                // The RTB context supplies placement, ad unit id and fill flag; without a context,
                // default request params are passed.
                AdClientIndexMap(it.placement, it.adUnitId, it.isFilled)
            } ?: AdClientIndexMap()
        )

        // A null render result is reported with the same message as a missing activity.
        if (result == null) {
            interstitialAd.onSelect("Activity is null.")
        }
    }
}

/*
 * Finishes one asynchronous result, chosen by the action code, and the code also fixes the payload
 * type. Action 0 takes an AdBridge whose delegate is the sharing overlay and shows the share error
 * dialog, with its button and its cancel routed back to the bridge. Actions 1 and 2 and the
 * default case treat an interstitial, rewarded or app-open ad the same way. A bid without an error
 * reports the ad as loaded; otherwise the error is rewrapped and reported as a load failure.
 */
package loading;

import android.app.AlertDialog;

import app.ads.bidding.AdBridge;
import app.ads10.SharingOverlay;
import app.ui.handlers.DialogCancelListener;
import app.ui.handlers.DialogClickListener;
import ads.rtb2.RtbAppOpenAd;
import ads.rtb2.RtbInterstitialAd;
import ads.rtb2.RtbRewardedAd;
import flow.AdError2;

import com.ixtenix.gingersbirthday.R;

public final class ResultRunnable implements Runnable {
    public final Object payload;
    public final int action;

    public ResultRunnable(Object payload, int action) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // A payload that does not match the action's type fails with ClassCastException.
                AdBridge bridge = ((AdBridge) payload);
                SharingOverlay host = (SharingOverlay) bridge.delegate;

                AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                builder.setTitle(host.activity.getString(R.string.share_errorTitle));
                builder.setMessage(host.activity.getString(R.string.share_errorMessage));
                // Button presses go to DialogClickListener code 2 and cancelling goes to
                // DialogCancelListener code 3, both holding the same bridge.
                builder.setPositiveButton(host.activity.getString(2132017748), new DialogClickListener(bridge, 2));
                builder.setOnCancelListener(new DialogCancelListener(bridge, 3));
                builder.show();
                return;
            case 1:
                RtbInterstitialAd interstitialAd = (RtbInterstitialAd) payload;
                AdError2 adError2 = interstitialAd.bid.getError();

                if(adError2 == null){
                    interstitialAd.dispatchAdLoaded();
                }
                else{
                    String cid = (String) adError2.cid;
                    String namespace = (String) adError2.namespace;
                    String errorMsg = (String) adError2.message;
                    // The new error carries code 7 but keeps the bid error's message, cid and
                    // namespace; the constructor takes the message before the cid.
                    adError2 = new AdError2(7, errorMsg, cid, namespace);
                    interstitialAd.notifyLoadFailed(adError2);
                }

                return;

            case 2 :
                RtbRewardedAd rewardedAd = (RtbRewardedAd) payload;
                adError2 = rewardedAd.bid.getError();

                if(adError2 == null){
                    rewardedAd.dispatchAdLoaded();
                }
                else{
                    String cid = (String) adError2.cid;
                    String namespace = (String) adError2.namespace;
                    String errorMsg = (String) adError2.message;
                    adError2 = new AdError2(7, errorMsg, cid, namespace);
                    rewardedAd.notifyLoadFailed(adError2);
                }

                return;

            // Any code other than 0, 1 or 2 is treated as an app-open ad.
            default :
                RtbAppOpenAd appOpenAd = (RtbAppOpenAd) payload;
                adError2 = appOpenAd.bid.getError();

                if(adError2 == null){
                    appOpenAd.dispatchAdLoaded();
                }
                else{
                    String cid = (String) adError2.cid;
                    String namespace = (String) adError2.namespace;
                    String errorMsg = (String) adError2.message;
                    adError2 = new AdError2(7, errorMsg, cid, namespace);
                    appOpenAd.notifyLoadFailed(adError2);
                }

                return;
        }// end of switch
    }
}// end of ResultRunnable

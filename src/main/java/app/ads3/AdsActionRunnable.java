/*
 * Runs one ad-manager action against a player, chosen by the action code. Code 0 discards the
 * current ad break, code 1 tears down the whole ad setup, and any other value skips the playing
 * ad. Each branch checks the controller and manager for null first, so a runnable posted after
 * teardown does nothing.
 */
package app.ads3;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class AdsActionRunnable implements Runnable {

    public final int action;
    public final RequestBuilder playerRef;

    public AdsActionRunnable(RequestBuilder playerRef, int action) {
        super();
        this.action = action;
        this.playerRef = playerRef;
    }

    @Override
    public void run() {
        switch(this.action) {
            case 0:
                if(this.playerRef.adsController != null && this.playerRef.adsController.adsManager != null) {
                    this.playerRef.adsController.adsManager.discardAdBreak();
                }

                return;
            case 1:
                // Teardown happens in this order: destroy the manager, detach the ad WebView,
                // release the loader, drop the controller, then release and clear the ad player.
                // The cleared references let later actions see null and return.
                if(this.playerRef.adsController != null) {
                    if(this.playerRef.adsController.adsManager != null) {
                        this.playerRef.adsController.adsManager.destroy();
                        this.playerRef.adsController.adsManager = null;
                    }

                    if(this.playerRef.adsController.webViewContainer != null && this.playerRef.adsController.webViewContainer.webView != null) {
                        ((ViewGroup)this.playerRef.adsController.webViewContainer.container).removeView((WebView)this.playerRef.adsController.webViewContainer.webView);
                    }

                    this.playerRef.adsController.releaseLoader();
                    this.playerRef.adsController = null;
                }

                if(this.playerRef.adPlayer != null) {
                    this.playerRef.adPlayer.release();
                    this.playerRef.adPlayer = null;
                }

                return;
            default:
                if(this.playerRef.adsController != null && this.playerRef.adsController.adsManager != null) {
                    this.playerRef.adsController.adsManager.skip();
                }
        }
    }
}

/*
 * Receives ad errors and passes each one to the player's current ad tracker when one is set. It
 * then runs a script that tells the web player's IMA plugin to unblock content, and it does this
 * even when no tracker exists.
 */
package app.ads3;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class AdErrorForwarder implements AdErrorEvent.AdErrorListener {
    public final RequestBuilder player;

    public AdErrorForwarder(RequestBuilder playerInstance) {
        super();
        this.player = playerInstance;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        adErrorEvent.getError().getMessage();
        RequestBuilder playerInstance = this.player;
        if(playerInstance.adTracker != null) {
            playerInstance.adTracker.onAdError(adErrorEvent);
        }

        playerInstance.jsEvaluator.evaluate("playerInstance.plugins.imaPluginSdk.unblockContent();", true);
    }
}

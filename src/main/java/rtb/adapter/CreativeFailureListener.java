/*
 * Turns renderer events into AdCallback calls: an ad event is reported through onReward as a
 * creative-load failure, and a close is reported through onShown.
 */
package rtb.adapter;

import ad.renderer.AdEventListener;
import ads2.AdCallback;
import flow.AdError2;

public final class CreativeFailureListener implements AdEventListener {
    /**
     * Set at construction; variants 0, 1 and 2, and any other value, all lead to the same calls
     * below.
     */
    public final int variant;
    public final AdCallback listener;

    public CreativeFailureListener(AdCallback callback, int i) {
        this.variant = i;
        this.listener = callback;
    }

    @Override
    public final void onAdEvent(int i, String message) {
        AdCallback adCallback = this.listener;
        switch (this.variant) {
            case 0:
                adCallback.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
            case 1:
                adCallback.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
            case 2:
                adCallback.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
            default:
                adCallback.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.variant) {
            case 0:
                this.listener.onShown();
                return;
            case 1:
                this.listener.onShown();
                return;
            case 2:
                this.listener.onShown();
                return;
            default:
                this.listener.onShown();
                return;
        }
    }
}

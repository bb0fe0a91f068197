/*
 * Adapts renderer events to an AdListenerForwarder: any ad event becomes a creative-load failure,
 * and a close becomes a shown callback.
 */
package rtb.adapter;

import ad.renderer.AdEventListener;
import app.ads11.AdListenerForwarder;
import flow.AdError2;

public final class CreativeFailureHandler implements AdEventListener {
    /**
     * Chosen at construction; both switch branches below act the same for any value.
     */
    public final int variant;
    public final AdListenerForwarder listener;

    public CreativeFailureHandler(AdListenerForwarder adListenerForwarder, int i) {
        this.variant = i;
        this.listener = adListenerForwarder;
    }

    @Override
    public final void onAdEvent(int i, String message) {
        AdListenerForwarder adListenerForwarder = this.listener;
        switch (this.variant) {
            case 0:
                adListenerForwarder.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
            default:
                adListenerForwarder.onReward(new AdError2(3, "Failure loading creative into nova renderer"));
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.variant) {
            case 0:
                this.listener.onShown();
                return;
            default:
                this.listener.onShown();
                return;
        }
    }
}

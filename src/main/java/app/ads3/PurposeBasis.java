package app.ads3;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

/**
 * Hears the ads manager's errors and hands them to the controller's error forwarder, the way the
 * loader's errors go.
 */
public final class PurposeBasis implements AdErrorEvent.AdErrorListener {
    public final AdsController controller;

    public PurposeBasis(AdsController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        controller.adErrorListener.onAdError(adErrorEvent);
    }
}

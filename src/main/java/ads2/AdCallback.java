package ads2;

import flow.AdError2;

import java.util.Map;

/**
 * Receives the events of one ad, from loading through closing.
 */
public interface AdCallback {
    void onClicked();

    void onClosed();

    void onDismissed();

    void onError(AdError2 adError);

    /** A failed load, as the RTB load coroutines report it: an error of the ad. */
    default void onLoadFailed(AdError2 adError) {
        onError(adError);
    }

    void onExtras(Map<String, Object> extras);

    void onImpression();

    void onLoaded();

    void onReward(AdError2 adError);

    void onShown();
}

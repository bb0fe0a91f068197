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

    /**
     * A failed load, as the RTB load coroutines report it: the load-failure slot (onReward's, which
     * the adapters' forwarder hands to their load-failure dispatch, waking a waiting load); onError
     * is a failed show.
     */
    default void onLoadFailed(AdError2 adError) {
        onReward(adError);
    }

    void onExtras(Map<String, Object> extras);

    void onImpression();

    void onLoaded();

    void onReward(AdError2 adError);

    void onShown();
}

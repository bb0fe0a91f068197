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

    void onExtras(Map extras);

    void onImpression();

    void onLoaded();

    void onReward(AdError2 adError);

    void onShown();
}

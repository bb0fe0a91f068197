package ads2;

import flow.AdError2;
import app.mask.BitMaskEvaluator;

import java.util.Map;

/**
 * Receives the events of one ad, from loading through closing.
 */
public interface AdCallback {
    void onClicked();

    void onClosed();

    void onDismissed();

    void onError(BitMaskEvaluator maskEvaluator);

    void onExtras(Map extras);

    void onImpression();

    void onLoaded();

    void onReward(AdError2 adError);

    void onShown();
}

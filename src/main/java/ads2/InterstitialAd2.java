/*
 * A loader whose interstitial is presented over a given activity.
 */
package ads2;

import android.app.Activity;

public interface InterstitialAd2 extends AdLoader {
    void present(Activity activity);
}

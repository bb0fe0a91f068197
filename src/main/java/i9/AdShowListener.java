/*
 * Callbacks for a shown ad, each naming its AdUnits; onAdRewarded adds a map and onAdClosed a
 * flag.
 */
package i9;

import com.ixtenix.inventory.api.core.AdUnits;

import java.util.Map;

public interface AdShowListener {
    void onAdClicked(AdUnits adUnits);

    void onAdClosed(AdUnits adUnits, String str, boolean z);

    void onAdError(AdUnits adUnits, String str, String str2);

    void onAdImpression(AdUnits adUnits, String str);

    void onAdRewarded(AdUnits adUnits, String str, Map map);

    void onAdShown(AdUnits adUnits, String str);
}

/*
 * Callback pair reporting whether loading an ad unit succeeded.
 */
package i9;

import com.ixtenix.inventory.api.core.AdUnits;

public interface AdLoadListener {
    void onAdFailed(AdUnits adUnits);

    void onAdLoaded(AdUnits adUnits);
}

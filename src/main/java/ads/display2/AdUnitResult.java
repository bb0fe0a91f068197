/*
 * Holds an ad info in an AdResultHolder and adds no behaviour.
 */
package ads.display2;

import ad.adapter.callback.AdInfo;

import adresults.AdResultHolder;

public final class AdUnitResult extends AdResultHolder {
    public AdUnitResult(AdInfo adInfo) {
        super(adInfo);
    }
}

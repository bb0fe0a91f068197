/*
 * Filters every slot whose age-gate callback is anything other than PASSED. That includes null,
 * since equals is called on the constant.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import compliance.AgeGateResult;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class OverAgeFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.OVER_AGE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData adconfigData) {
        return !AgeGateResult.PASSED.equals(adconfigData.callback);
    }

    @Override
    public final String getReason() {
        return "over-age-failed";
    }
}

/*
 * Filters every slot whose age-gate callback is not FAILED. Only a FAILED result passes; PASSED,
 * other values and null are all filtered.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import compliance.AgeGateResult;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class UnderAgeFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.UNDER_AGE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData adconfigData) {
        return !AgeGateResult.FAILED.equals(adconfigData.callback);
    }

    @Override
    public final String getReason() {
        return "under-age-failed";
    }
}

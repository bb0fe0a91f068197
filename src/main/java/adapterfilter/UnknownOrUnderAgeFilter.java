/*
 * Filters only slots whose age-gate callback is PASSED. A FAILED, other or null callback lets the
 * slot through, the reverse of OverAgeFilter.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import compliance.AgeGateResult;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class UnknownOrUnderAgeFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData adconfigData) {
        return AgeGateResult.PASSED.equals(adconfigData.callback);
    }

    @Override
    public final String getReason() {
        return "unknown-or-under-age-failed";
    }
}

/*
 * Never filters any slot. The reason string is fixed and is returned only if a caller asks for it
 * anyway.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class HbDataFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.HB_DATA_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        return false;
    }

    @Override
    public final String getReason() {
        return "hb-data-not-loaded";
    }
}

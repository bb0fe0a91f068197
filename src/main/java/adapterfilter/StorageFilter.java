/*
 * Filters a slot when its priority value is at least its duration. For example, priority 5 with
 * duration 5 is filtered, while 4 with 5 is not.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class StorageFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.STORAGE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        return data.priority >= data.duration;
    }

    @Override
    public final String getReason() {
        return "already-in-storage";
    }
}

/*
 * Filters a slot whose width and height are both positive and whose width is at least its height.
 * So 320x50 and 50x50 are filtered, while 50x320 and 0x50 are not.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class LoadCapFilter implements AdapterFilter {
    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.HAS_CAP;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        int width = data.width;
        return width > 0 && data.height > 0 && (width >= data.height);
    }

    @Override
    public final String getReason() {
        return "load-cap-reached";
    }
}

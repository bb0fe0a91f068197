/*
 * Contract every slot filter implements: a type tag, a yes/no filter decision for one AdSlotData,
 * and a reason string.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public interface AdapterFilter {
    AdapterFilters getFilterType();
    boolean isFiltered(AdSlotData adconfigData);
    String getReason();
}

/*
 * Flags a mismatch between a slot's requested IBA setting and whether its adapter is enabled, but
 * only for visible slots.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;
import ad.adapter.callback.IbaState;

public final class SdkStateFilter implements AdapterFilter {
    /**
     * Holds the last mismatch reason. It is never cleared, so it stays set after later calls that
     * pass.
     */
    public String reason;

    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.SDK_STATE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData adconfigData) {
        if (adconfigData.visible) {
            IbaState ibaState = adconfigData.position;
            // IBA_NOT_SET and any other state never filter. TRUE expects the adapter enabled and
            // FALSE expects it disabled, so IBA_SET_TO_FALSE with enabled true is a mismatch.
            if (ibaState != IbaState.IBA_NOT_SET) {
                if (ibaState == IbaState.IBA_SET_TO_TRUE) {
                    if (!adconfigData.enabled) {
                        reason = "iba-adapter-init-mismatch";
                        return true;
                    }
                } else if (ibaState == IbaState.IBA_SET_TO_FALSE) {
                    if (adconfigData.enabled) {
                        reason = "iba-adapter-init-mismatch";
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final String getReason() {
        return reason;
    }
}

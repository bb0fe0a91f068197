/*
 * Decides whether a slot is filtered under opt-out rules. A slot whose own callback is not PASSED,
 * while the global consent status is PASSED, is let through. Otherwise the ad-network restriction
 * for the slot's imageUrl decides.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import app.adconfig.ComplianceStatusProvider;
import app.adconfig.LegislationService;
import app.billing7.BillingConnection;
import compliance.AgeGateResult;
import ads.navidad.loaders.AppServices;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class OptoutFilter implements AdapterFilter {
    public AppServices settings;

    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.OPTOUT_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        LegislationService legislationService = settings.legislation;

        // Calling PASSED.equals on the constant keeps a null callback from throwing; null counts
        // as not passed.
        if (!AgeGateResult.PASSED.equals(data.callback) &&
                ((ComplianceStatusProvider) legislationService).getConsentStatus().equals(AgeGateResult.PASSED)) {
            return false;
        }
        BillingConnection adNetworkRestriction = ((ComplianceStatusProvider) legislationService).getAdNetworkRestrictions(data.imageUrl);
        // A paused restriction means filtered, the inverse of IbaFilter.
        return adNetworkRestriction.paused;
    }

    @Override
    public final String getReason() {
        return "optout-not-enabled";
    }
}

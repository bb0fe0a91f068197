/*
 * Filters a slot based on the ad-network restriction that the legislation service reports for the
 * slot's imageUrl, and keeps that restriction's text as the reason.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import app.adconfig.ComplianceStatusProvider;
import app.adconfig.LegislationService;
import app.billing7.BillingConnection;
import ads.navidad.loaders.AppServices;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public final class IbaFilter implements AdapterFilter {
    public final AppServices settings;
    public String reason;

    public IbaFilter(AppServices appServices) {
        this.settings = appServices;
    }

    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.IBA_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        LegislationService legislationService = settings.legislation;
        BillingConnection adNetworkRestriction = ((ComplianceStatusProvider) legislationService).getAdNetworkRestrictions(data.imageUrl);
        // The reason is overwritten on every call, whether or not the slot ends up filtered.
        reason = (String) adNetworkRestriction.getRestriction();
        // A restriction that is not paused means filtered; a paused one lets the slot through.
        return !adNetworkRestriction.paused;
    }

    @Override
    public final String getReason() {
        return reason;
    }
}

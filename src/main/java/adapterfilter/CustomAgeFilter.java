/*
 * Decides whether a slot is blocked by a configured age range. It looks up the subject's age
 * through the legislation service and reads MIN_AGE and MAX_AGE strings from the CUSTOM_AGE_FILTER
 * entry of the params map. It filters when the age is unknown, when no range is set, or when the
 * age falls outside the range. Each filtering outcome writes a reason that getReason later
 * returns.
 */
package adapterfilter;

import app.ads7.AdSlotData;
import app.adconfig.ComplianceStatusProvider;
import app.adconfig.LegislationService;
import app.promo.ImmutableMapBuilder;
import ads.navidad.loaders.AppServices;
import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

import java.util.Map;
import java.util.Objects;

public final class CustomAgeFilter implements AdapterFilter {
    public final AppServices settings;
    public final Map params;
    /**
     * Set only on paths that return true. A call that passes leaves the earlier value in place,
     * and the field is null before any call filters.
     */
    public String reason;

    public CustomAgeFilter(AppServices appServices, Map paramsMap) {
        this.settings = appServices;
        this.params = paramsMap;
    }

    @Override
    public final AdapterFilters getFilterType() {
        return AdapterFilters.CUSTOM_AGE_FILTER;
    }

    @Override
    public final boolean isFiltered(AdSlotData data) {
        LegislationService legislationService = settings.legislation;
        // The legislation service must be a ComplianceStatusProvider. The slot's imageUrl is the
        // lookup key.
        ImmutableMapBuilder subjectInfo = ((ComplianceStatusProvider) legislationService).getSubjectInfo(data.imageUrl);
        // params itself must be non-null, but the nested map may be absent.
        Map customAgeFilterParameters = (Map) params.get("CUSTOM_AGE_FILTER");
        Integer tempMinAge = Integer.MIN_VALUE;
        Integer tempMaxAge = Integer.MAX_VALUE;
        String subjectAge = subjectInfo.getAge();
        if (subjectAge != null) {
            // Throws NumberFormatException if the stored age is not a plain integer string.
            int age = Integer.parseInt(subjectAge);
            if (customAgeFilterParameters != null && !customAgeFilterParameters.isEmpty()) {
                if (customAgeFilterParameters.containsKey("MIN_AGE")) {
                    // A key present with a null value throws NullPointerException. A missing key
                    // keeps the open bound, either Integer.MIN_VALUE or Integer.MAX_VALUE.
                    tempMinAge = Integer.parseInt((String) Objects.requireNonNull((String) customAgeFilterParameters.get("MIN_AGE")));
                }
                if (customAgeFilterParameters.containsKey("MAX_AGE")) {
                    tempMaxAge = Integer.parseInt((String) Objects.requireNonNull((String) customAgeFilterParameters.get("MAX_AGE")));
                }
                // The minimum is inclusive and the maximum exclusive. With MIN_AGE 13 and MAX_AGE
                // 18, age 12 fails low, ages 13 through 17 pass, and 18 fails high.
                if (age < tempMinAge) {
                    reason = "below-min-age-limit";
                    return true;
                } else if (age >= tempMaxAge) {
                    reason = "over-max-age-limit";
                    return true;
                }
            } else {
                // A missing or empty parameter map blocks every slot with a known age rather than
                // allowing it.
                reason = "no-age-limit-set";
                return true;
            }
        } else {
            reason = "age-not-known";
            return true;
        }
        return false;
    }

    @Override
    public final String getReason() {
        return reason;
    }
}

/*
 * Lets a slot through only when consent's isMinor() returns a non-null value and compliance is
 * active; every other slot is filtered. userDataStore must be set before isFiltered runs, or the
 * !! throws.
 */
package adapterfilter

import ads.navidad.loaders.AppServices
import app.ads7.AdSlotData
import com.ixtenix.inventory.navidad.core.common.AdapterFilters

internal class UserDataAdapterFilter : AdapterFilter {

    var userDataStore: AppServices? = null

    override fun getFilterType(): AdapterFilters {
        return AdapterFilters.USERDATA_FILTER
    }

    override fun isFiltered(adapterFilterContext: AdSlotData): Boolean {
        val legislationService = userDataStore!!.legislation
        return !(legislationService.compliance.consent.isMinor() != null && legislationService.compliance.isActive)
    }

    override fun getReason(): String {
        return "user-data-not-valid"
    }
}

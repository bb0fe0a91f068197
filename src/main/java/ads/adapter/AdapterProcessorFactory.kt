/*
 * Turns one ad unit's config into the ordered list of filters checked before a load.
 * createProcessors walks the AdapterFilters entries and decides which to keep, and create builds
 * each kept filter. A filter gets the shared app services, the connectivity observer or the unit's
 * settings only where it needs them. Every filter in the list is wrapped with the same performance
 * tracker.
 */
package ads.adapter

import adapterfilter.AdapterFilter
import adapterfilter.ConnectionFilter
import adapterfilter.CustomAgeFilter
import adapterfilter.DebugAdapterFilter
import adapterfilter.HbDataFilter
import adapterfilter.IbaFilter
import adapterfilter.LoadCapFilter
import adapterfilter.OptoutFilter
import adapterfilter.OverAgeFilter
import adapterfilter.SdkStateFilter
import adapterfilter.StorageFilter
import adapterfilter.TimedAdapterFilter
import adapterfilter.UnderAgeFilter
import adapterfilter.UnknownOrUnderAgeFilter
import adapterfilter.UserDataAdapterFilter
import ads.navidad.loaders.AppServices
import app.ads.model.AdUnitConfig
import app.connectivity2.ConnectivityObserver
import app.lifecycle.PerformanceTracker
import com.ixtenix.inventory.navidad.core.common.AdapterFilters

/**
 * Builds the load filters of one ad unit: every filter that the backend can't switch, and each
 * switchable one whose id the unit's config lists. Each filter is timed by [TimedAdapterFilter].
 */
class AdapterProcessorFactory(
    private val appServices: AppServices,
    private val connectivityObserver: ConnectivityObserver,
    private val performanceTracker: PerformanceTracker,
) {
    fun createProcessors(config: AdUnitConfig): ArrayList<AdapterFilter> {
        // A null eventIds counts as empty, so then only the entries that are not configurable get
        // built.
        val listed = config.eventIds.orEmpty()
        val filters = ArrayList<AdapterFilter>()
        // The list comes out in AdapterFilters declaration order, so reordering that enum reorders
        // the filters.
        for (type in AdapterFilters.entries) {
            // A configurable entry whose filterId is missing from eventIds is skipped; an entry
            // that is not configurable is kept whatever the list holds.
            if (type.isBeConfigurable && type.filterId !in listed) continue
            filters.add(TimedAdapterFilter(create(type, config), performanceTracker))
        }
        return filters
    }

    /**
     * The when has no else branch, so adding an AdapterFilters entry will not compile until it
     * gets a case here.
     */
    private fun create(type: AdapterFilters, config: AdUnitConfig): AdapterFilter = when (type) {
        AdapterFilters.IBA_FILTER -> IbaFilter(appServices)
        AdapterFilters.HAS_CAP -> LoadCapFilter()
        AdapterFilters.CONNECTION_FILTER -> ConnectionFilter(connectivityObserver)
        AdapterFilters.STORAGE_FILTER -> StorageFilter()
        // OptoutFilter and UserDataAdapterFilter take the app services through a property set just
        // after construction, not through their constructors.
        AdapterFilters.OPTOUT_FILTER -> OptoutFilter().also { it.settings = appServices }
        AdapterFilters.USERDATA_FILTER -> UserDataAdapterFilter().also { it.userDataStore = appServices }
        AdapterFilters.SDK_STATE_FILTER -> SdkStateFilter()
        AdapterFilters.OVER_AGE_FILTER -> OverAgeFilter()
        AdapterFilters.UNDER_AGE_FILTER -> UnderAgeFilter()
        AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER -> UnknownOrUnderAgeFilter()
        // A null settings map becomes empty here, so CustomAgeFilter is never handed null.
        AdapterFilters.CUSTOM_AGE_FILTER -> CustomAgeFilter(appServices, config.settings.orEmpty())
        AdapterFilters.HB_DATA_FILTER -> HbDataFilter()
        AdapterFilters.TEST_SDK_FILTER -> DebugAdapterFilter()
    }
}

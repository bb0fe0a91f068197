/*
 * Maps each adapter filter to an id string and a configurability flag. filterId is taken at
 * runtime from the simple class name of the filter class, so renaming a class such as IbaFilter
 * changes the id string of its constant. isBeConfigurable is true for eleven of the thirteen
 * entries; only SDK_STATE_FILTER and HB_DATA_FILTER carry false. The order of the entries also
 * fixes each constant's ordinal and the order that values() returns.
 */
package com.ixtenix.inventory.navidad.core.common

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
import adapterfilter.UnderAgeFilter
import adapterfilter.UnknownOrUnderAgeFilter
import adapterfilter.UserDataAdapterFilter
import androidx.annotation.Keep

@Keep
enum class AdapterFilters(val filterId: String, val isBeConfigurable: Boolean) {
    IBA_FILTER(IbaFilter::class.java.simpleName, true),
    HAS_CAP(LoadCapFilter::class.java.simpleName, true),
    CONNECTION_FILTER(ConnectionFilter::class.java.simpleName, true),
    STORAGE_FILTER(StorageFilter::class.java.simpleName, true),
    OPTOUT_FILTER(OptoutFilter::class.java.simpleName, true),
    USERDATA_FILTER(UserDataAdapterFilter::class.java.simpleName, true),
    SDK_STATE_FILTER(SdkStateFilter::class.java.simpleName, false),
    OVER_AGE_FILTER(OverAgeFilter::class.java.simpleName, true),
    UNDER_AGE_FILTER(UnderAgeFilter::class.java.simpleName, true),
    UNKNOWN_OR_UNDER_AGE_FILTER(UnknownOrUnderAgeFilter::class.java.simpleName, true),
    CUSTOM_AGE_FILTER(CustomAgeFilter::class.java.simpleName, true),
    HB_DATA_FILTER(HbDataFilter::class.java.simpleName, false),
    TEST_SDK_FILTER(DebugAdapterFilter::class.java.simpleName, true),
    ;

    companion object
}

/*
 * Marks an ad slot as filtered when a private debug preference, keyed by the slot's label and
 * image URL, is set to true; the preferences come from the component registry's context.
 */
package adapterfilter

import android.content.Context
import android.content.SharedPreferences
import ad.providers.ComponentRegistry
import app.ads7.AdSlotData
import com.ixtenix.inventory.navidad.core.common.AdapterFilters

internal class DebugAdapterFilter : AdapterFilter {

    val preferences: SharedPreferences =
        ComponentRegistry.instance.context.getSharedPreferences("navidad_debug", Context.MODE_PRIVATE)

    override fun getFilterType(): AdapterFilters {
        return AdapterFilters.TEST_SDK_FILTER
    }

    override fun isFiltered(adapterFilterContext: AdSlotData?): Boolean {
        // Both key parts are lowercased, and a null slot or field adds nothing to the key; a key
        // that was never written reads false.
        return preferences.getBoolean(
            "o7debug_sdk_filter_mode_${adapterFilterContext?.label?.lowercase() ?: ""}_${adapterFilterContext?.imageUrl?.lowercase() ?: ""}",
            false
        )
    }

    override fun getReason(): String {
        return "test-sdk-verified"
    }
}

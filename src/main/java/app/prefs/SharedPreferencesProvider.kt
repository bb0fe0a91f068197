package app.prefs

import androidx.preference.PreferenceManager
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.a11.compliance.core.data.internal.sharedpreferences.SpecificSharedPreference
import com.squareup.moshi.Types
import compliance.persistence.JsonCodec
import java.util.LinkedHashMap

/**
 * A function which, depending on [type],
 * - if set to 0 - gets the default shared preferences
 * - if set to 1 - gets the private shared preferences
 * - otherwise - gets the map of specific shared preferences stored in the public shared preferences
 */
class SharedPreferencesProvider(
    private val sharedPreferenceData: SharedPreferencesDataProvider,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                PreferenceManager.getDefaultSharedPreferences(sharedPreferenceData.context)
            }
            1 -> with(sharedPreferenceData) {
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
                context.getSharedPreferences(
                    "O7CompliancePrivateHiddenPreferences",
                    0
                )
            }
            else -> {
                val mapJson = with(sharedPreferenceData) {
                    publicSharedPreferences.getString("O7Compliance_SpecificSharedPrefsMap", null)
                }
                if (null != mapJson) {
                    // This local `type` shadows the constructor property; the `when` branch was
                    // already chosen from the property.
                    val type = Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        SpecificSharedPreference::class.java
                    )
                    // Throws ClassCastException unless moshiProvider is a JsonCodec.
                    val adapter = (sharedPreferenceData.moshiProvider as JsonCodec).value.adapter<Map<String, SpecificSharedPreference>>(type)
                    // A stored JSON `null` decodes to null. That case, like a missing key, yields
                    // an empty mutable map, so callers always get a map.
                    adapter.fromJson(mapJson) ?: LinkedHashMap<String, SpecificSharedPreference>()
                } else {
                    LinkedHashMap<String, SpecificSharedPreference>()
                }
            }
        }
    }
}

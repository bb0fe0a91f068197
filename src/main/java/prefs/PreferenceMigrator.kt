package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.a11.compliance.core.data.internal.sharedpreferences.SpecificSharedPreference

/**
 * The two stores of the compliance values: the app's default preferences, which ad SDKs read the
 * IAB keys from, and a private store for the values that must not be shown to them.
 */
class PreferenceMigrator(private val context: Context) {

    fun getNotEncryptedPreferences(): SharedPreferences =
        @Suppress("DEPRECATION") PreferenceManager.getDefaultSharedPreferences(context)

    fun getEncryptedPreferences(): SharedPreferences =
        context.getSharedPreferences("O7ComplianceEncrypted", Context.MODE_PRIVATE)

    companion object {
        /** Moves each listed key with its value from one store to the other. */
        fun migrate(preferences: List<SpecificSharedPreference>, from: SharedPreferences, to: SharedPreferences) {
            val fromEditor = from.edit()
            val toEditor = to.edit()
            for (preference in preferences) {
                when (val value = from.all[preference.key]) {
                    is Int -> toEditor.putInt(preference.key, value)
                    is Long -> toEditor.putLong(preference.key, value)
                    is Float -> toEditor.putFloat(preference.key, value)
                    is Boolean -> toEditor.putBoolean(preference.key, value)
                    is String -> toEditor.putString(preference.key, value)
                    else -> continue
                }
                fromEditor.remove(preference.key)
            }
            toEditor.apply()
            fromEditor.apply()
        }
    }
}

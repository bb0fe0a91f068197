package common

import android.content.Context
import android.content.SharedPreferences
import ads3.AdPreferences

/** The app's own preferences (settings such as "listenLong"), as ads3.AdPreferences opens them. */
object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = AdPreferences.getAppPreferences(context)
}

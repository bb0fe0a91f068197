package app.ads3

import android.content.Context
import android.content.SharedPreferences
import ads3.AdPreferences

/** The app's default preferences (the "listenLong" option among them), as the options screen names them. */
object AppPreferences {
    @JvmStatic
    fun get(context: Context): SharedPreferences = AdPreferences.getAppPreferences(context)
}

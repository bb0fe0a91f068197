package app.prefs

import android.content.Context
import android.content.SharedPreferences
import ads3.AdPreferences

/** The game's own preferences ("prefs"), where the privacy banner keeps the policy versions it has shown. */
object PrefsProvider {
    fun get(context: Context): SharedPreferences = AdPreferences.getLegacyPreferences(context)
}

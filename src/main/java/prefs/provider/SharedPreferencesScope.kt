package prefs.provider

import android.content.SharedPreferences
import javax.inject.Provider

/** The shared preferences that one scope reads and writes. */
interface SharedPreferencesScope {
    val preferences: Provider<SharedPreferences>
}

/** Binds a scope to its preferences, made once and then reused. */
class ScopeBinding(override val preferences: Provider<SharedPreferences>) : SharedPreferencesScope

package prefs.provider

import android.content.SharedPreferences
import di.Provider
import di.Provider2
import di.Providers

/**
 * Each get() builds a new ScopeBinding around a lazy wrapper of the source.
 */
class SharedPreferencesProvider(private val sharedPreferencesSource: Provider<SharedPreferences>) : Provider2<SharedPreferencesScope> {
    override fun get(): SharedPreferencesScope = Providers.lazy(sharedPreferencesSource).let(::ScopeBinding)
}

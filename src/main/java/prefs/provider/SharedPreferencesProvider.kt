package prefs.provider

import android.content.SharedPreferences
import di.Provider
import javax.inject.Provider as Provider2
import dagger.internal.DoubleCheck as Providers
/**
 * Each get() builds a new ScopeBinding around a lazy wrapper of the source.
 */
class SharedPreferencesProvider(private val sharedPreferencesSource: Provider<SharedPreferences>) : Provider2<SharedPreferencesScope> {
    override fun get(): SharedPreferencesScope = Providers.provider(sharedPreferencesSource).let(::ScopeBinding)
}

/*
 * Supplies a SharedPreferencesScope by wrapping the source in Dagger's DoubleCheck, which caches
 * the first fetched value per wrapper, and handing it to ScopeBinding.
 */
package prefs.provider

import android.content.SharedPreferences
import javax.inject.Provider
import dagger.internal.DoubleCheck
class SharedPreferencesProvider(private val sharedPreferencesSource: Provider<SharedPreferences>) : javax.inject.Provider<SharedPreferencesScope> {
    override fun get(): SharedPreferencesScope = DoubleCheck.provider(sharedPreferencesSource).let(::ScopeBinding)
}

/*
 * Dagger factory that, on each get(), takes a context from the provider and returns its private
 * "UserAuthentication" preferences.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
class SharedPreferencesProvider(
    private val contextProvider: javax.inject.Provider<Context>,
) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        return contextProvider.get().getSharedPreferences(
            "UserAuthentication",
            Context.MODE_PRIVATE
        )
    }
}

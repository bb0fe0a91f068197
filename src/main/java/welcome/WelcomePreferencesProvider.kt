/*
 * Opens the private "FelisWelcomeScreen" SharedPreferences from the Context that the injected
 * provider returns, on every get call.
 */
package welcome

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider
class WelcomePreferencesProvider(private val contextProvider: Provider<*>) :
    Provider<SharedPreferences> {
    override fun get(): SharedPreferences {
        return (contextProvider.get() as Context).getSharedPreferences("FelisWelcomeScreen", Context.MODE_PRIVATE)
    }
}

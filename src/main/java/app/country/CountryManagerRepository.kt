/*
 * Bundles the dispatcher for storage work with a provided SharedPreferences and the key under
 * which the country override lives.
 */
package app.country

import android.content.SharedPreferences
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

class CountryManagerRepository(
    val storageDispatcher: CoroutineDispatcher,
    val sharedPreferences: Provider<SharedPreferences>,
) {

    companion object {
        const val COUNTRY_CODE_OVERRIDE_KEY =
            "CountryManagerRepository.userCountryCodeOverride"
    }
}

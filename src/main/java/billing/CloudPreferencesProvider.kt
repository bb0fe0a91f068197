/*
 * Dagger factory that resolves a Context and returns the private SharedPreferences file
 * FelisBillingCoreCloud; the cast throws if the provider yields something else.
 */
package billing

import android.content.Context
import android.content.SharedPreferences

class CloudPreferencesProvider(val contextProvider: javax.inject.Provider<*>) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        val context: Context = contextProvider.get() as Context

        val billingPreferences: SharedPreferences = context.getSharedPreferences("FelisBillingCoreCloud", Context.MODE_PRIVATE)

        return billingPreferences
    }
}

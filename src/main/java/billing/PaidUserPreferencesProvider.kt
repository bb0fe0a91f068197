package billing

import ads3.AdPreferences
import android.content.Context
import app.billing2.InteractorImpl
import app.billing2.ProviderHolder

class PaidUserPreferencesProvider(val contextProvider: javax.inject.Provider<*>) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        val context: Context = contextProvider.get() as Context
        // Obtained before the preferences are read; the value itself is not used here
        ProviderHolder.instance.get() as InteractorImpl

        val billingPreferences =
            context.getSharedPreferences("FelisBillingCore", Context.MODE_PRIVATE)

        // Move the paid-user flag over from the legacy preferences if neither key exists here yet
        if (!billingPreferences.contains("PaidUser.isPaidUser") &&
            !billingPreferences.contains("PaidUser.ignoreConfigUpdate")
        ) {
            val externalPreferences = AdPreferences.getLegacyPreferences(context)
            val edit = billingPreferences.edit()
            // A missing legacy value becomes false, so the key is always written and this
            // migration does not repeat.
            edit.putBoolean(
                "PaidUser.isPaidUser",
                externalPreferences.getBoolean("iPU", false)
            )
            edit.apply()

            // The legacy key is removed only after the copy is queued, so the flag ends up in one
            // place.
            val oldStoredPaidStatus = externalPreferences.edit()
            oldStoredPaidStatus.remove("iPU")
            oldStoredPaidStatus.apply()
        }

        return billingPreferences
    }
}

package app.cloud

import android.content.SharedPreferences

/**
 * The billing history preferences ("FelisBillingCoreCloud", made by billing.CloudPreferencesProvider),
 * read and written by key.
 */
class Provider(private val preferences: javax.inject.Provider<*>) : javax.inject.Provider<SharedPreferences> {
    override fun get(): SharedPreferences = preferences.get() as SharedPreferences

    fun getString(key: String): String? = get().getString(key, null)

    fun putString(key: String, value: String) {
        get().edit().putString(key, value).apply()
    }
}

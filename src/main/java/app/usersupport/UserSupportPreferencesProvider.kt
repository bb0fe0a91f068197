/*
 * Supplies the user support SharedPreferences. The first time the new preferences lack the
 * pending-message flag, it copies the flag across from the legacy preferences.
 */
package app.usersupport

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider
import app.url.UserSupportMigrationProvider
import ads3.AdPreferences

class UserSupportPreferencesProvider(private val contextProvider: Provider<*>) : Provider<SharedPreferences> {

    companion object {
        private const val PENDING_MESSAGE_TYPE_KEY = "shouldShowPendingMessage"
        private const val PENDING_MESSAGE_TYPE_LEGACY_KEY = "shouldShowUserSupportPendingMessage"
    }

    override fun get(): SharedPreferences {
        // The context provider is untyped; its value must be a Context or the cast throws.
        val context = contextProvider.get() as Context
        UserSupportMigrationProvider.instance.get()
        val newPrefs = context.getSharedPreferences("FelisUserSupport", Context.MODE_PRIVATE)

        // Move the pending message flag from the legacy preferences once
        if (!newPrefs.contains(PENDING_MESSAGE_TYPE_KEY)) {
            val legacyPrefs = AdPreferences.getLegacyPreferences(context)
            newPrefs.edit {
                // A missing legacy key reads as false, so the new key is always written and this
                // migration runs only once. A legacy true becomes true under the new key, and the
                // legacy key is removed after the copy.
                val shouldShowPending = legacyPrefs.getBoolean(PENDING_MESSAGE_TYPE_LEGACY_KEY, false)
                putBoolean(PENDING_MESSAGE_TYPE_KEY, shouldShowPending)
            }
            legacyPrefs.edit {
                remove(PENDING_MESSAGE_TYPE_LEGACY_KEY)
            }
        }

        return newPrefs
    }
}

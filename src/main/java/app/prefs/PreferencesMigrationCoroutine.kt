/*
 * Migrates compliance preferences and records how long that took. When the specific-preferences
 * map is empty, it copies every public preference, moves the O7COMPLIANCE group into private
 * storage and may set the GDPR flag. Separately, it seeds the fresh-install defaults once. It then
 * logs the elapsed time and clears the store's initJob.
 */
package app.prefs

import app.logging.Log2 as FileLogging
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.sharedpreferences.GroupVisibility
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferenceGroup
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class PreferencesMigrationCoroutine(private val store: SharedPreferencesDataProvider) {
    fun run() {
        val beforeInitTimestamp = System.currentTimeMillis()
        // An empty specific-preferences map is the only trigger for the copy steps, so they run
        // only while that map has no entries.
        if (store.specificSharedPrefs.isEmpty()) {
            val map = store.publicSharedPreferences.all
            store.migrationSave(map)
            store.migrateGroup(store.publicSharedPreferences, store.privateSharedPreferences, store.specificSharedPrefs, SharedPreferenceGroup.O7COMPLIANCE, GroupVisibility.PRIVATE)
            // The gdprApplies value of 1 is saved only when a TC string is already stored,
            // wherever getSharedPreferencesForKey resolves that key.
            if (store.getSharedPreferencesForKey("IABTCF_TCString").getString("IABTCF_TCString", null) != null) {
                store.migrationSave("IABTCF_gdprApplies", 1)
            }
        }
        // This runs regardless of the block above; the flag is set first, so later runs skip these
        // defaults.
        if (!store.getMigrationFreshInstall()) {
            store.setMigrationFreshInstall(true)
            store.setMigrationAppComplianceMode(ComplianceMode.PROTECTED)
            store.setMigrationPreferenceCollectionInitiator("INSTALL")
        }
        val durationInMillis = System.currentTimeMillis() - beforeInitTimestamp
        val message = "Preloading SharedPreferencesDataProvider took $durationInMillis ms"
        if (FileLogging.enabled) {
            FileLogging.fileLogger.log(message)
        }
        // initJob is cleared only after all writes and logging have finished.
        store.initJob = null
    }
}

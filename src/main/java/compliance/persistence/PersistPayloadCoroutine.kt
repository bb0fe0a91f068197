/*
 * Writes a collector payload back into the repository. Vendor lists and subject preferences go
 * into the shared data, which is saved to config file storage while holding the repository mutex.
 * The payload's local storage map is then written to shared preferences after the lock is
 * released. Null vendor lists in the payload leave the stored ones untouched.
 */
package compliance.persistence

import app.logging.Log2
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorPayload
import kotlinx.coroutines.sync.withLock

suspend fun persistPayloadCoroutine(
    payload: PreferenceCollectorPayload,
    repository: ComplianceRepository
) {
    val message = "persistPreferenceCollectorPayload: $payload"
    if (Log2.enabled) {
        Log2.fileLogger.log(message)
    }

    repository.mutex.withLock {
        payload.nonIabVendors?.let {
            repository.getData().nonIabVendorList = it
        }

        val config = repository.getData().config
        // The built config is not used; only the subject preferences are taken over
        ComplianceModuleConfig(
            activeRegulation = payload.activeRegulation,
            complianceModuleVersion = payload.complianceModuleVersion,
            subjectPreferenceCollectors = payload.subjectPreferenceCollectors,
            subjectPreferences = payload.subjectPreferences?.toMutableMap(),
            complianceChecks = payload.complianceChecks
        )
        // Copies into a new mutable map so later edits to the config do not reach the payload's
        // map; a null value here clears the stored preferences.
        config.subjectPreferences = payload.subjectPreferences?.toMutableMap()

        payload.globalVendorList?.let {
            repository.getData().run {
                this.globalVendorList = it
            }
        }
        // Saves only after all in-memory changes and still inside the lock, so the file matches
        // the data.
        repository.configFileStorage.save(repository.getData())
    }


    // A null localStorage skips the preference write entirely.
    payload.localStorage?.let {
        repository.sharedPreferencesDataProvider.run {
            val sharedStoragePreferences = this.getPublicPreferences()
            this.awaitInit()
            val privateSharedPreferences = this.privateSharedPreferences
            this.awaitInit()
            this.writePreferences(
                sharedStoragePreferences,
                privateSharedPreferences,
                this.specificSharedPrefs,
                it
            )
        }
    }
}

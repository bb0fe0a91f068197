/*
 * Finishes a successful preference collection: locks the preference state, writes the collector's
 * payload on the repository's storage dispatcher, then refreshes which collector is shown.
 */
package app.preference

import compliance.logging.DebugLog
import compliance.persistence.ComplianceRepository
import compliance.state.ComplianceStateManager
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import kotlinx.coroutines.withContext

internal class PreferenceCollectorSaver(
    private val controller: PreferenceCollectionController,
    private val collectorData: PreferenceCollectorData
) {

    suspend fun save() {
        if (DebugLog.enabled) {
            DebugLog.fileLogger.log("onSuccess() call")
        }
        (controller.listener as ComplianceStateManager).preferenceStateController.locked = true
        with(controller.persistenceDataController as ComplianceRepository) {
            // Throws if the payload is null, after the state has already been locked.
            val payload = collectorData.payload!!
            withContext(storageDispatcher) {
                savePayload(payload)
            }
        }
        // Runs only after the write completes, since withContext suspends until savePayload
        // returns.
        controller.updateShownPreferenceCollector()
        controller.showPreferenceCollector2(false, null)
    }
}

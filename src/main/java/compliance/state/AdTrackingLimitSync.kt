/*
 * Keeps the stored limit-ad-tracking flag in step with a new advertising id result. It reads a
 * value on the manager's default dispatcher and compares it with the new flag. Only when the two
 * differ does it save the new flag and notify every registered listener.
 */
package compliance.state

import advertising.AdvertisingIdInfo
import kotlinx.coroutines.withContext
import model.PreferenceChange

class AdTrackingLimitSync(
    private val manager: ComplianceStateManager,
    private val cachedState: AdvertisingIdInfo?,
) {

    suspend fun run() {
        val cachedEnabled =
            withContext(manager.defaultDispatcher) {
                AdClientIndexMap(manager).run()
            }
        // A null info counts as tracking limited, so true is the value compared and stored.
        val isLimitAdTrackingEnabled = cachedState?.isLimitAdTrackingEnabled ?: true
        // Equal values end here with no write and no notice, so repeated results carrying the same
        // flag stay silent.
        if (isLimitAdTrackingEnabled != cachedEnabled) {
            manager.sharedPreferenceDataProvider.saveValueAfterInit(
                isLimitAdTrackingEnabled,
                "O7Compliance_CachedLimitAdTrackingEnabled",
            )
            ComplianceStateManager.notifyPreferencesChanged(
                manager.listeners,
                listOf(PreferenceChange.SYSTEM_CONSENT_ENABLED_VALUE),
            )
        }
    }
}

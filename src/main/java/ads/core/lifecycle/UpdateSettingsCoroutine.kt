/*
 * Sets paidUser in the ad manager's settings through a kind-0 SettingsUpdater; with no ad manager,
 * nothing changes.
 */
package ads.core.lifecycle

class UpdateSettingsCoroutine(
    private val controller: InventoryController,
    private val paidUser: Boolean
) {
    suspend operator fun invoke() {
        controller.adManager?.updateSettings(SettingsUpdater(paidUser, 0))
    }
}

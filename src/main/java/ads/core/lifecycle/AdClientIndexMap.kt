package ads.core.lifecycle

/**
 * The ads start's last step, run on the main thread once the inventory is initialised: from then
 * on the inventory follows its activity's lifecycle (pause, resume and destroy reach the ad manager).
 */
class AdClientIndexMap(private val controller: InventoryController) {
    operator fun invoke() = controller.followLifecycle()
}

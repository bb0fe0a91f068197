/*
 * Runs the ad manager's initialisation inside an InitInventory trace, then runs AdClientIndexMap
 * on the main thread, so initialisation has finished before that step starts.
 */
package ads.core.lifecycle

import app.lifecycle.PerformanceTracker2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartInventoryCoroutine(
    private val controller: InventoryController,
    private val paidUser: Boolean,
    private val providerFactories: List<AdProviderProxyFactory>
) {
    suspend operator fun invoke() {
        (controller.performanceTracker as PerformanceTracker2).trace("InitInventory") {
            // The provider or null returned here is not used.
            InitInventoryCoroutine(controller, paidUser, providerFactories).invoke()
        }
        withContext(Dispatchers.Main) {
            AdClientIndexMap(controller).invoke()
        }
    }
}

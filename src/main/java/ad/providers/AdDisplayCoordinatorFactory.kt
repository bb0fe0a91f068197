/*
 * Each get() asks the provider for an AdPlacementConfig and passes it straight to a new
 * AdDisplayStrategyResolver, with nothing cached between calls.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdDisplayCoordinatorFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // The cast throws ClassCastException if the provider supplies another type.
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import factory.Provider2
import provider.LazyProvider
public class AdDisplayControllerFactory(
    val adStorageControllerProvider: LazyProvider,
) : Provider2 {
    /**
     * Each call wraps the resolved storage controller in a new AdDisplayStrategyResolver.
     */
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

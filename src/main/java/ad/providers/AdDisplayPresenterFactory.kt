package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import factory.Provider2
import provider.LazyProvider
public class AdDisplayPresenterFactory(
    val adStorageControllerProvider: LazyProvider,
) : Provider2 {
    /**
     * Each call wraps the resolved storage controller in a newly built AdDisplayStrategyResolver.
     */
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

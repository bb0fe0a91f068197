package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider
public class AdDisplayHandlerFactory(
    val adStorageControllerProvider: LazyProvider,
) : Provider2 {
    /**
     * Every call creates a new AdDisplayStrategyResolver over the resolved storage controller.
     */
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

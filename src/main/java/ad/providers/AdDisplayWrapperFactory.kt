package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
import provider.LazyProvider
public class AdDisplayWrapperFactory(
    val adStorageControllerProvider: LazyProvider,
) : Provider<Any> {
    /**
     * Every call creates a new AdDisplayStrategyResolver around the resolved storage controller.
     */
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

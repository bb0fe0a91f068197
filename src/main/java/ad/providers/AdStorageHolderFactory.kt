package ad.providers

import ads.display2.AdDisplayStrategyProvider
import storage.AdPlacementConfig
import factory.Provider2
import provider.LazyProvider
public class AdStorageHolderFactory(
    val adStorageControllerProvider: LazyProvider,
) : Provider2 {
    /**
     * The handler property is set after construction instead of through the constructor.
     */
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyProvider().apply {
            handler = adStorageController
        }
    }
}

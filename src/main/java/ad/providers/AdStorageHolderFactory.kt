/*
 * Each get() creates an AdDisplayStrategyProvider through its no-argument constructor and then
 * assigns the provider's AdPlacementConfig to its handler property.
 */
package ad.providers

import ads.display2.AdDisplayStrategyProvider
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdStorageHolderFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        // Any init code in AdDisplayStrategyProvider runs before handler is assigned inside apply.
        return AdDisplayStrategyProvider().apply {
            handler = adStorageController
        }
    }
}

/*
 * Each get() reads one AdPlacementConfig from its provider and returns a new
 * AdDisplayStrategyResolver constructed with it.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdDisplayRouterFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // If the provider returns something that is not an AdPlacementConfig, ClassCastException
        // is thrown here.
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

/*
 * Each get() returns a new AdDisplayStrategyResolver built on the AdPlacementConfig that the
 * provider yields at that moment.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdDisplayHandlerFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // Another result type from the provider stops get() here with ClassCastException.
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

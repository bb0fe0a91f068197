/*
 * Each get() fetches the current AdPlacementConfig from its provider and wraps it in a freshly
 * built AdDisplayStrategyResolver, never reusing one.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdDisplayControllerFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // A wrong provider result type throws ClassCastException before construction.
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

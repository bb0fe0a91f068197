/*
 * Each get() builds a new AdDisplayStrategyResolver around the AdPlacementConfig that the injected
 * provider returns on that same call.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdDisplayBinderFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // A provider result of any other type fails here with ClassCastException, so no resolver
        // is built.
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adStorageController)
    }
}

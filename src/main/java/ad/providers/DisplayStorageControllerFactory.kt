/*
 * Each get() builds a new AdDisplayStrategyResolver, this time from the AdPlacementConfig supplied
 * by adDisplayStorageControllerProvider rather than the adStorage one.
 */
package ad.providers

import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategyResolver
import storage.AdPlacementConfig
import javax.inject.Provider
public class DisplayStorageControllerFactory(
    val adDisplayStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        // Another result type throws ClassCastException at this cast.
        val adDisplayStorageController = adDisplayStorageControllerProvider.get() as AdPlacementConfig
        return AdDisplayStrategyResolver(adDisplayStorageController)
    }
}

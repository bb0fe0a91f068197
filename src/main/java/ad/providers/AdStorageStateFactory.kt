/*
 * Each get() returns a new AdDisplayStrategyProvider whose handler property is set to the
 * AdPlacementConfig fetched on that call.
 */
package ad.providers

import ads.display2.AdDisplayStrategyProvider
import storage.AdPlacementConfig
import javax.inject.Provider
public class AdStorageStateFactory(
    val adStorageControllerProvider: Provider<*>,
) : Provider<Any> {
    override fun get(): Any {
        val adStorageController = adStorageControllerProvider.get() as AdPlacementConfig
        // handler is assigned only after the constructor and any init blocks have finished.
        return AdDisplayStrategyProvider().apply {
            handler = adStorageController
        }
    }
}

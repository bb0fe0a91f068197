/*
 * Creates an AdStateManager on every get(), handing it the AdPlacementConfig that the wrapped
 * provider returns at call time.
 */
package ad.providers

import storage.AdPlacementConfig
import ads.display3.AdStateManager
import javax.inject.Provider

class AdResultProcessorProvider(private val adStorageControllerProvider: Provider<AdPlacementConfig>
) : Provider<AdStateManager> {

    override fun get(): AdStateManager {
        return AdStateManager(adStorageControllerProvider.get())
    }
}

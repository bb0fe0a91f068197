package ad.providers

import storage.AdPlacementConfig
import ads.display3.AdStateManager
import javax.inject.Provider as Provider2
import javax.inject.Provider as LazyProvider

class AdResultProcessorProvider(private val adStorageControllerProvider: LazyProvider<AdPlacementConfig>
) : Provider2<AdStateManager> {

    /**
     * Every call builds a new AdStateManager; nothing here caches it.
     */
    override fun get(): AdStateManager {
        return AdStateManager(adStorageControllerProvider.get())
    }
}

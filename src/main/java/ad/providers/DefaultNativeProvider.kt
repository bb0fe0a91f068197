/*
 * Builds an AdUnitsLoader for AdUnits.DEFAULT_NATIVE, resolving its five providers on each get()
 * and returning a fresh loader every time.
 */
package ad.providers

import ads.core.AdUnitsLoader
import ads.display3.AdStateManager
import ads.display3.DisplayStrategyProvider
import ads.navidad.loaders.AppServices
import ads.telemetry.AdEventJson
import app.async.AdConfig2
import com.ixtenix.inventory.api.core.AdUnits
import javax.inject.Provider

class DefaultNativeProvider(
    private val adUnitResultProcessorProvider: Provider<AdStateManager>
,   private val adDisplayRegistryProvider: Provider<DisplayStrategyProvider>
    ,   private val taskExecutorServiceProvider: Provider<AdConfig2>
    ,   private val appServicesProvider: Provider<AppServices>
    ,   private val adEventUtilProvider: Provider<AdEventJson>
) : Provider<AdUnitsLoader> {

    override fun get(): AdUnitsLoader {
        // The constructor lists the result processor before the registry, but the loader receives
        // the registry first, so the argument order here follows the loader, not the field order.
        return AdUnitsLoader(adDisplayRegistryProvider.get(),
                adUnitResultProcessorProvider.get(),
                taskExecutorServiceProvider.get(),
                appServicesProvider.get(),
                adEventUtilProvider.get(),
                AdUnits.DEFAULT_NATIVE
        )
    }
}

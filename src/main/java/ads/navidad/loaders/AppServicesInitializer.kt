package ads.navidad.loaders

import app.adconfig.AdapterRegistry
import rtb.adapter.AutoNewsFactory
import rtb.adapter.BannerFactory
import rtb.adapter.DreamBubbleFactory
import rtb.adapter.InterstitialFactory
import rtb.adapter.TalbeVioFactory
import rtb.adapter.RewardedFactory
import services.ServiceProvider
import java.util.ServiceConfigurationError

/**
 * Sequence:
 * 1. Collect the service providers
 * 2. Register the adapter factories of each provider in [AppServices.adProvider]
 */
class AppServicesInitializer (private val appServices: AppServices) {

    /**
     * Each provider in the list registers the same seven factories, so with one provider each
     * factory is registered once. Every registration casts adProvider to AdapterRegistry and
     * throws ClassCastException if it is not one.
     */
    suspend fun initialize() {
        // 1. Collect service providers
        val appServiceList = try {
            listOf(
                ServiceProvider()
            )
        } catch (throwable: Throwable) {
            // Any failure while building the list is rethrown as ServiceConfigurationError,
            // keeping the original message and cause.
            throw ServiceConfigurationError(throwable.message, throwable)
        }

        // 2. Register the adapter factories for each service provider
        banner.BannerPreloader.registry = appServices.adProvider
        appServiceList.forEach {
            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(AutoNewsFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(TalbeVioFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(DreamBubbleFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(BannerFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(InterstitialFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(RewardedFactory(appServices))

            (appServices.adProvider as AdapterRegistry)
                .registerAdapter(com.ixtenix.inventory.navidad.ads.mrec.MrecFactory(appServices))
        }
    }

}

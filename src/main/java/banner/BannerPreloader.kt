package banner

import ads.format.AdFormat
import ads2.AdLoader
import ads2.BannerAd
import android.app.Activity
import app.adconfig.AdProviderService
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig
import com.ixtenix.inventory.navidad.o7.config.BlockConfigurationItem
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload

/**
 * Gets a banner mediation block's banners ready ahead of its selection (BlockMediationSelector calls
 * it for every block of a banner unit before the blocks run). Each active adapter of the block whose
 * banner factory is registered has its banner loader created as the adapter factory creates it
 * (AdAdapterFactory.createProxyFactory: the registry's banner provider for the SDK id and factory
 * implementation, given the placements, the RTB payload and the iba flag); the block's adapter then
 * takes that loader (take) instead of creating another.
 */
object BannerPreloader {
    /** The ad services' adapter registry; set when the services register their factories. */
    @JvmStatic
    var registry: AdProviderService? = null

    /** Banner loaders made ahead, by SDK id, ad provider id and factory implementation. */
    private val preloaded = HashMap<Triple<String, String, String>, AdLoader>()

    @JvmStatic
    fun preload(activity: Activity, block: BlockConfigurationItem) {
        val registry = registry ?: return
        synchronized(preloaded) {
            for (config in block.activeAdAdapterConfigs) {
                val key = keyOf(config)
                if (preloaded.containsKey(key)) continue
                val provider = registry.findAdapter(config.acSDKId, AdFormat.BANNER, config.acFactoryImplementation) ?: continue
                val loader = provider.create(
                    config.acPlacements ?: emptyMap<String, String>(),
                    (config.ext ?: RtbAdapterPayload()).toMap(),
                    config.acIba,
                )
                if (loader is BannerAd) preloaded[key] = loader
            }
        }
    }

    /** The banner loader made ahead for this adapter, once (null when none was). */
    @JvmStatic
    fun take(sdkId: String, adProviderId: String, factoryImplementation: String): AdLoader? =
        synchronized(preloaded) { preloaded.remove(Triple(sdkId, adProviderId, factoryImplementation)) }

    private fun keyOf(config: AdAdapterConfig) =
        Triple(config.acSDKId, config.acAdProviderId, config.acFactoryImplementation)
}

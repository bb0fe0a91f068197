/*
 * Keeps one adapter map per supported ad format and resolves lookups against them. registerAdapter
 * files a provider in the map that adaptersFor picks for its adType, and findAdapter reads that
 * same map, so a provider is found only after it has been registered.
 */
package app.adconfig

import ads2.AdProvider
import ads.format.AdFormat

class AdapterRegistry : AdProviderService {
    private val bannerAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val interstitialAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val rewardedAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val nativeAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val appOpenAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val mrecAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val videoAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val splashAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val inboxAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val autoNewsAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val manualNewsAdapters = HashMap<Pair<String, String>, AdProvider>()
    private val dreamBubbleAdapters = HashMap<Pair<String, String>, AdProvider>()

    fun registerAdapter(adapterProxyProvider: AdProvider) {
        val provider = Pair("Outfit7", adapterProxyProvider.network)

        // The key's first element is a fixed literal, so findAdapter hits only when its sdkKey
        // equals that literal; a second provider with the same format and network replaces the
        // first.
        adaptersFor(adapterProxyProvider.adType).put(provider, adapterProxyProvider)
    }

    /**
     * Returns the live map, not a copy, so entries put through it are what findAdapter later sees;
     * a format with no branch here throws, both on registration and on lookup.
     */
    override fun adaptersFor(adType: AdFormat): HashMap<Pair<String, String>, AdProvider> {
        return when (adType) {
            AdFormat.BANNER -> bannerAdapters
            AdFormat.INTERSTITIAL -> interstitialAdapters
            AdFormat.REWARDED -> rewardedAdapters
            AdFormat.NATIVE -> nativeAdapters
            AdFormat.APP_OPEN -> appOpenAdapters
            AdFormat.SPLASH -> splashAdapters
            AdFormat.MREC -> mrecAdapters
            AdFormat.VIDEO -> videoAdapters
            AdFormat.INBOX -> inboxAdapters
            // The ads start registers the house formats' factories (AppServicesInitializer) and the
            // adapter factory looks them up by these formats.
            AdFormat.AUTO_NEWS -> autoNewsAdapters
            AdFormat.MANUAL_NEWS -> manualNewsAdapters
            AdFormat.DREAM_BUBBLE -> dreamBubbleAdapters
            else -> throw UnsupportedOperationException("Unrecognized ad type ${adType.label}")
        }
    }

    /**
     * Null when nothing was registered under that format and key.
     */
    override fun findAdapter(sdkKey: String, adTypes: AdFormat, implementation: String) =
        adaptersFor(adTypes)[Pair(sdkKey, implementation)]
}

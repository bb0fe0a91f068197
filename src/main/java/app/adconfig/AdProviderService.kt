package app.adconfig

import ads.format.AdFormat
import ads2.AdProvider

/** Finds the registered outside-network adapter for a network, an ad format and an implementation name. */
interface AdProviderService {
    fun findAdapter(network: String, format: AdFormat, apiName: String): AdProvider?

    /** The registered adapters of one format, keyed by (SDK key, network). */
    fun adaptersFor(adType: AdFormat): HashMap<Pair<String, String>, AdProvider>
}

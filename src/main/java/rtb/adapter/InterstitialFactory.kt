/*
 * Builds a new RtbInterstitialAdapter for each call for AdFormat.INTERSTITIAL, ignoring
 * placements; the cast of payload to Map<String, Any> is unchecked at runtime.
 */
package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class InterstitialFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.INTERSTITIAL
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = RtbInterstitialAdapter(appServices, payload as Map<String, Any>, mediation)
}

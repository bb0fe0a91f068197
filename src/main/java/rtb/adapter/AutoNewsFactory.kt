/*
 * Registers auto-news ads: reports AdFormat.AUTO_NEWS and builds a new RtbAdNetworkAdapter for
 * each call from the payload and mediation flag, ignoring placements.
 */
package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class AutoNewsFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.AUTO_NEWS
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = RtbAdNetworkAdapter(appServices, payload as Map<String, Any?>, mediation)
}

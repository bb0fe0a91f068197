/*
 * Builds a new DreamBubbleAdapter for each call for AdFormat.DREAM_BUBBLE; placements are ignored
 * and the mediation flag becomes the adapter's debug value.
 */
package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class DreamBubbleFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.DREAM_BUBBLE
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = DreamBubbleAdapter(appServices, payload, mediation)

}

/*
 * Builds a new BannerAdapter for each call for AdFormat.BANNER; placements are ignored and the
 * mediation flag becomes the adapter's debug value.
 */
package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class BannerFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.BANNER
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = BannerAdapter(appServices, payload, mediation)
}

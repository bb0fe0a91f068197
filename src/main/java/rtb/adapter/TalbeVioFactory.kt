package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class TalbeVioFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.MANUAL_NEWS
    /**
     * Placements are not used. Each call builds a new TalbeVioAdapter from payload and flag.
     */
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = TalbeVioAdapter(appServices, payload as Map<String, Any?>, mediation)
}

/*
 * Builds a new RewardedAdapter for each call for AdFormat.REWARDED, ignoring placements; the cast
 * of payload to Map<String, Any?> is unchecked at runtime.
 */
package rtb.adapter

import ads.format.AdFormat
import ads.navidad.loaders.AppServices

class RewardedFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.REWARDED
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = RewardedAdapter(appServices, payload as Map<String, Any?>, mediation)
}

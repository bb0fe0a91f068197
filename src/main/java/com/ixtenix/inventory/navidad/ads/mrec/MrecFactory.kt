package com.ixtenix.inventory.navidad.ads.mrec

import ads.format.AdFormat
import ads.navidad.loaders.AppServices
import rtb.adapter.BannerAdapter
import rtb.adapter.ChannelIterator

/** The RTB ("DSP") factory of the MREC format: an MREC is a banner-type ad shown in a banner container. */
class MrecFactory(
    private val appServices: AppServices
) : ChannelIterator() {
    override fun getAdType() = AdFormat.MREC

    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        mediation: Boolean,
    ) = BannerAdapter(appServices, payload, mediation)
}

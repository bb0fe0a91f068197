package app.ads.context

/**
 * A renderer's Open Measurement settings, built from the winning bid (BidResponseHandler,
 * InterstitialRenderer.loadAd): the partner name and version the bid was requested with, and whether
 * the bid is measured. The default, for a renderer without a bid, measures nothing.
 */
data class OmSettings(
    val vendorName: String? = null,
    val version: String? = null,
    val enabled: Boolean = false,
)

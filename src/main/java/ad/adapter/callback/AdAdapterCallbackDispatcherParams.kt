/*
 * Carries optional revenue and creative details for ad callbacks; fromAdAdapter fills a few of
 * them from an adapter's winning RTB bid and leaves the rest null.
 */
package ad.adapter.callback

import ads.rtb.RtbWinnerProvider
import rtb.fields.RtbWinnerFields

data class AdAdapterCallbackDispatcherParams(
    val revenuePartner: String? = null,
    val kvtT: Double? = null,
    val creativeId: String? = null,
    val campaignId: String? = null,
    val score: Double? = null,
    val adjustedScoreFactor: Double? = null,
    val revenue: String? = null,
    val revenuePrecision: String? = null,
    val creativeType: String? = null,
    val bidPrice: Double? = null,
    val bidType: String? = null,
    val price: Double? = null,
    val floorPrice: Double? = null,
    val extraInfo: Map<String, Any?>? = null,
) {
    internal companion object {
        /**
         * Only revenuePartner, creativeId, campaignId and creativeType get values here. The
         * argument must also be an AbstractAdAdapter, because creativeType casts it unchecked and
         * a ClassCastException follows otherwise.
         */
        fun fromAdAdapter(adAdapter: AdInfo): AdAdapterCallbackDispatcherParams {
            val rtbAdapter = adAdapter as? RtbWinnerProvider
            // An adapter that is not an RtbWinnerProvider yields a null context, so the three
            // winner fields below come out null.
            val winningContext = rtbAdapter?.winningContext

            val externalFields = winningContext?.let { RtbWinnerFields(it) }

            // creativeType takes the prebid type name of the first bid in the adapter's own
            // selection response; an empty bid list or any missing link gives null.
            return AdAdapterCallbackDispatcherParams(
                revenuePartner = externalFields?.get("revenuePartner") as String?,
                kvtT = null,
                creativeId = externalFields?.get("creativeId") as String?,
                campaignId = externalFields?.get("campaignId") as String?,

                creativeType = (adAdapter as AbstractAdAdapter)
                    .adResponse
                    ?.winningContext
                    ?.seatBid
                    ?.bid
                    ?.firstOrNull()
                    ?.ext
                    ?.prebid
                    ?.type
                    ?.name
            )
        }
    }
}

package ads

/** The revenue source and price precision pairs an ad event reports; any other pair is PARTNER_UNKNOWN. */
enum class RevenueSourcePrecision(val revenueSource: RevenueSource, val precision: PricePrecision) {
    O7HB_PRECISE(RevenueSource.O7HB, PricePrecision.PRECISE),
    O7RANKS_ESTIMATED(RevenueSource.O7RANKS, PricePrecision.ESTIMATED),
    PARTNER_PRECISE(RevenueSource.PARTNER, PricePrecision.PRECISE),
    PARTNER_ESTIMATED(RevenueSource.PARTNER, PricePrecision.ESTIMATED),
    PARTNER_UNKNOWN(RevenueSource.PARTNER, PricePrecision.UNKNOWN),
    ;

    /** The pair's number in the ad-info event: its place in this list. */
    val code: Long get() = ordinal.toLong()
}

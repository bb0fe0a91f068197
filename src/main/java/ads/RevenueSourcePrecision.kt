package ads

/** The pairs of revenue source and price precision that an impression event reports. */
enum class RevenueSourcePrecision(val revenueSource: RevenueSource, val precision: PricePrecision) {
    O7HB_PRECISE(RevenueSource.O7HB, PricePrecision.PRECISE),
    O7RANKS_ESTIMATED(RevenueSource.O7RANKS, PricePrecision.ESTIMATED),
    PARTNER_PRECISE(RevenueSource.PARTNER, PricePrecision.PRECISE),
    PARTNER_ESTIMATED(RevenueSource.PARTNER, PricePrecision.ESTIMATED),
    PARTNER_PUBLISHER_DEFINED(RevenueSource.PARTNER, PricePrecision.PUBLISHER_DEFINED),
    PARTNER_UNKNOWN(RevenueSource.PARTNER, PricePrecision.UNKNOWN),
}

package ads

/** Where an ad's revenue figure comes from: the header bidding, the ranks of the ad config or the partner network. */
enum class RevenueSource(val rawValue: String) {
    O7HB("o7hb"),
    O7RANKS("o7ranks"),
    PARTNER("partner"),
    ;

    companion object {
        val all: List<RevenueSource> get() = entries
    }
}

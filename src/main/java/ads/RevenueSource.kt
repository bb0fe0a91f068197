package ads

/** Where an impression's revenue figure comes from: the app's header bidding, its ranked eCPMs or the partner. */
enum class RevenueSource(val rawValue: String) {
    O7HB("o7hb"),
    O7RANKS("o7ranks"),
    PARTNER("partner");

    companion object {
        val all: List<RevenueSource> = entries
    }
}

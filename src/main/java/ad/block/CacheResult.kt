package ad.block

/** The kind of a mediation block: its processors run one at a time, or as an RTB selection that waits for the bids. */
enum class CacheResult {
    SWITCH,
    RTB,
}

package ad.block

/** A block runs its processors twice at most: the first pass, and the second that a bid result opens. */
enum class BlockIteration {
    FIRST,
    SECOND,
}

package ad.block

/** What a block does with the processor at its head: load it, skip it, or stop the block there. */
enum class Action {
    LOAD,
    SKIP,
    STOP,
    ;

    companion object {
        /** The names AdBlock's run reads. */
        @JvmField val ProceedToCurrent = LOAD
        @JvmField val SkipCurrent = SKIP
        @JvmField val EndBlock = STOP
    }
}

typealias AdClientIndexMap = Action

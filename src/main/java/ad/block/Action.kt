package ad.block

/** What a block does with the processor at its head: load it, skip it, or stop the block there. */
enum class Action {
    ProceedToCurrent,
    SkipCurrent,
    EndBlock,
    ;

    companion object {
        /** The names the blocks' decisions use. */
        @JvmField val LOAD = ProceedToCurrent
        @JvmField val SKIP = SkipCurrent
        @JvmField val STOP = EndBlock
    }
}

typealias AdClientIndexMap = Action

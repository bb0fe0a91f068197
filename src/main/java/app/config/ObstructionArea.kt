package app.config

/**
 * These are plain Ints. Nothing here enforces left ≤ right or top ≤ bottom.
 */
data class ObstructionArea(
    @JvmField val left: Int,  // required
    @JvmField val top: Int,  // required
    @JvmField val right: Int,  // required
    @JvmField val bottom: Int,  // required
    val isTransparent: Boolean  // required
)

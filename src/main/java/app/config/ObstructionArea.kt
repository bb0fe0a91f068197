package app.config

/**
 * These are plain Ints. Nothing here enforces left ≤ right or top ≤ bottom.
 */
data class ObstructionArea(
    val left: Int,  // required
    val top: Int,  // required
    val right: Int,  // required
    val bottom: Int,  // required
    val isTransparent: Boolean  // required
)

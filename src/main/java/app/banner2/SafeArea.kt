package app.banner2

/**
 * Holds per-edge values. All zeros is the starting state before any obstruction data arrives.
 */
data class SafeArea(
    val top: Int,
    val bottom: Int,
    val left: Int,
    val right: Int
)

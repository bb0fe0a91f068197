package app.banner2

/**
 * Holds per-edge values. All zeros is the starting state before any obstruction data arrives.
 */
data class SafeArea(
    @JvmField val top: Int,
    @JvmField val bottom: Int,
    @JvmField val left: Int,
    @JvmField val right: Int
) {
    // The game wall's layout collector reads the edges through these getters.
    fun getTop(): Int = top

    fun getLeft(): Int = left

    fun getRight(): Int = right
}

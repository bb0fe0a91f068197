/*
 * Holds four inset values, one per display edge.
 */
package app.obstructions

data class CutoutInsets(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)

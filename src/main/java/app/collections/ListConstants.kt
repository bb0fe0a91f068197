package app.collections

object ListConstants {
    /** The shared empty list. */
    @JvmField
    val EMPTY: List<Nothing> = emptyList()
}

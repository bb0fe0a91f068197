package app.orientation

/** Whether a foldable device is folded; other devices count as folded. */
enum class FoldState {
    FOLDED,
    UNFOLDED,
}

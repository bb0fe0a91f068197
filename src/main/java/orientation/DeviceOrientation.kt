package orientation

/**
 * The screen's rotation from the natural portrait position, in quarter turns: PORTRAIT is 0 and
 * REVERSE_PORTRAIT (ordinal 2) is the half turn.
 */
enum class DeviceOrientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE;

    /** True for both portrait rotations. */
    fun isPortrait(): Boolean = this == PORTRAIT || this == REVERSE_PORTRAIT
}

package ads.format

/**
 * How a banner is laid out: NORMAL at its fixed size in dp, FIT_PARENT at its height across the
 * parent's width, MAX_ADAPTIVE wrapping its content up to [maxHeight] dp.
 */
enum class AdShowMode(val width: Int, val height: Int) {
    NORMAL(320, 50),
    FIT_PARENT(-1, 50),
    MAX_ADAPTIVE(-2, -2);

    @JvmField
    var maxHeight: Int = 0
}

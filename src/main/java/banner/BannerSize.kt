package banner

/** The tallest banner in dp: an adjustable (MAX_ADAPTIVE) banner grows up to this height. */
object BannerSize {
    const val maxHeight: Int = 100
}

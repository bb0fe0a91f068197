package app.mraid

/** The MRAID placement type of a creative: inline (banner) or interstitial. */
enum class AdPlacement { INLINE, INTERSTITIAL }

package placement

/**
 * Which implementation of an ad network adapter factory serves a unit: the network's default SDK
 * adapter, header bidding (as bidder, loader or renderer), the own DSP, the offline fallback, or the
 * special formats. The ad config names each by its [id].
 */
enum class AdPlacement(val id: String) {
    DEFAULT("default"),
    DSP("dsp"),
    HB("hb"),
    HB_LOADER("hbLoader"),
    HB_RENDERER("hbRenderer"),
    S2S("s2s"),
    OFFLINE("offline"),
    EXPRESS_SPLASH("expressSplash"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    MANUAL_NEWS("manualNews");

    companion object {
        /** The implementation with this id; DEFAULT when the id names none. */
        @JvmStatic
        fun fromId(id: String?): AdPlacement = entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: DEFAULT

        @JvmStatic
        fun fromValue(id: String?): AdPlacement = fromId(id)
    }
}

package com.ixtenix.inventory.api.core

import ads.format.AdFormat

/**
 * The ad units the app asks for, each with the id that the ad config names it by (its displayName)
 * and its format.
 */
enum class AdUnits(val id: String, val type: AdFormat) {
    DEFAULT_BANNER("DefaultBanner", AdFormat.BANNER),
    DEFAULT_INTERSTITIAL("DefaultInterstitial", AdFormat.INTERSTITIAL),
    DEFAULT_REWARDED("DefaultRewarded", AdFormat.REWARDED),
    DEFAULT_NATIVE("DefaultNative", AdFormat.NATIVE),
    DEFAULT_SPLASH("DefaultSplash", AdFormat.SPLASH),
    HOT_SPLASH("HotSplash", AdFormat.SPLASH),
    DEFAULT_AUTO_NEWS("DefaultAutoNews", AdFormat.AUTO_NEWS),
    DEFAULT_MANUAL_NEWS("DefaultManualNews", AdFormat.MANUAL_NEWS),
    DEFAULT_DREAM_BUBBLE("DefaultDreamBubble", AdFormat.DREAM_BUBBLE),
    ADJUSTABLE_BANNER("AdjustableBanner", AdFormat.BANNER),
    TTFTV_MREC("TtftvMrec", AdFormat.MREC),
    DEFAULT_GAME_WALL_GRID("DefaultGameWallGrid", AdFormat.GAME_WALL_GRID);

    /** The format under the name the adapter's load report reads. */
    val trackedStates: AdFormat get() = type

    override fun toString(): String = id

    companion object {
        /** The unit whose id is [name], or null. */
        @JvmStatic
        fun fromName(name: String?): AdUnits? = entries.firstOrNull { it.id == name }

        /** Like [fromName], also taking the constant's own name. */
        @JvmStatic
        fun fromString(name: String?): AdUnits? = fromName(name) ?: entries.firstOrNull { it.name == name }
    }
}

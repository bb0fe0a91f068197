package ads.format

/**
 * The format of an ad unit. Callers match on the ordinals of the first entries (INTERSTITIAL and
 * REWARDED are 1 and 2; the Huawei adapter factory builds SPLASH as 5; AUTO_NEWS and MANUAL_NEWS,
 * 7 and 8, are shown full-page), so the order stays. APP_OPEN, VIDEO and INBOX are the other
 * slots of the adapter registry.
 */
enum class AdFormat(val label: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
    MREC("mrec"),
    SPLASH("splash"),
    DREAM_BUBBLE("dreamBubble"),
    AUTO_NEWS("autoNews"),
    MANUAL_NEWS("manualNews"),
    HOT_SPLASH("hotSplash"),
    GAME_WALL_GRID("gameWallGrid"),
    APP_OPEN("appOpen"),
    VIDEO("video"),
    INBOX("inbox"),
    ;

    /** Whether this format is one of [formats]. */
    fun isAnyOf(vararg formats: AdFormat): Boolean = this in formats
}

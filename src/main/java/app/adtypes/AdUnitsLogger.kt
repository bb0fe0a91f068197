package app.adtypes

import ads.format.AdFormat
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** One logger a kind of ad unit; COMMON takes the units that have none of their own. */
enum class AdUnitsLogger(tag: String) {
    BANNER("O7Ads-Banner"),
    NATIVE("O7Ads-Native"),
    MREC("O7Ads-Mrec"),
    REWARDED("O7Ads-Rewarded"),
    INTERSTITIAL("O7Ads-Interstitial"),
    SPLASH("O7Ads-Splash"),
    AUTO_NEWS("O7Ads-AutoNews"),
    COMMON("O7Ads");

    val logger: Logger = LoggerFactory.getLogger(tag)

    companion object {
        @JvmField
        val logger: Logger = COMMON.logger

        /** The logger of the format's units. */
        @JvmStatic
        fun log(format: AdFormat?): Logger = entries.firstOrNull { it.name == format?.name }?.logger ?: COMMON.logger
    }
}

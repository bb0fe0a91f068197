/*
 * Picks a logger from AdUnitsLogger by an ad unit's format: each of the seven listed formats has
 * its own, and a null unit, null type or any other format gets COMMON. forAdUnits just returns
 * toAdType's result.
 */
package app.adtypes

import com.ixtenix.inventory.api.core.AdUnits
import org.slf4j.Logger
import ads.format.AdFormat

object AdUnitMapper {
    @JvmStatic
    fun toAdType(units: AdUnits?): Logger {
        return when (units?.type) {
            AdFormat.BANNER -> AdUnitsLogger.BANNER.logger
            AdFormat.NATIVE -> AdUnitsLogger.NATIVE.logger
            AdFormat.MREC -> AdUnitsLogger.MREC.logger
            AdFormat.REWARDED -> AdUnitsLogger.REWARDED.logger
            AdFormat.INTERSTITIAL -> AdUnitsLogger.INTERSTITIAL.logger
            AdFormat.SPLASH -> AdUnitsLogger.SPLASH.logger
            AdFormat.AUTO_NEWS -> AdUnitsLogger.AUTO_NEWS.logger
            else -> AdUnitsLogger.COMMON.logger
        }
    }

    /** The same logger, under the name the Navidad facade calls. */
    fun forAdUnits(units: AdUnits?): Logger = toAdType(units)
}

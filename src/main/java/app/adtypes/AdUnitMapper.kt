package app.adtypes

import com.ixtenix.inventory.api.core.AdUnits
import org.slf4j.Logger as Logger2

object AdUnitMapper {
    /**
     * Null and any unit not listed here fall through to the COMMON logger, so this never throws.
     */
    fun toAdType(units: AdUnits?): Logger2 {
        return when (units) {
            AdUnits.BANNER -> AdUnitsLogger.BANNER.logger
            AdUnits.NATIVE -> AdUnitsLogger.NATIVE.logger
            AdUnits.MREC -> AdUnitsLogger.MREC.logger
            AdUnits.REWARDED -> AdUnitsLogger.REWARDED.logger
            AdUnits.INTERSTITIAL -> AdUnitsLogger.INTERSTITIAL.logger
            AdUnits.SPLASH -> AdUnitsLogger.SPLASH.logger
            AdUnits.AUTO_NEWS -> AdUnitsLogger.AUTO_NEWS.logger
            else -> AdUnitsLogger.COMMON.logger
        }
    }
}

package ads.stoppage

import ads.format.AdFormat

/**
 * Checks whether an ad type is currently stopped.
 *
 * - If the ad type has a stop timestamp that lies in the future, it is stopped.
 * - Otherwise the ad type is stopped only while [StopSelectionLock.isEnabled] is set.
 */
object AdStoppageChecker {
    /**
     * Checks whether the given ad type is currently stopped.
     *
     * @param adType The ad format/type to check.
     * @return True if the ad type is stopped, false otherwise.
     */
    @JvmStatic
    fun isAdTypeStopped(adType: AdFormat): Boolean {
        val stopTimestamp = StopSelectionLock.stoppedAdTypes[adType]
        if (stopTimestamp != null) {
            // A stop timestamp in the past no longer stops the type by itself, but isEnabled still
            // does. For example, a stamp of 1000 read at time 2000 returns isEnabled.
            if (stopTimestamp > System.currentTimeMillis() || StopSelectionLock.isEnabled) {
                return true
            }
            return false
        }
        return StopSelectionLock.isEnabled
    }

}

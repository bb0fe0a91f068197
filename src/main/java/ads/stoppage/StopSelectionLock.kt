package ads.stoppage

import ads.format.AdFormat
import java.util.concurrent.ConcurrentHashMap

/** The outcome of one selection step; a filled one carries an ad. */
interface SelectionResult {
    fun isFilled(): Boolean
}

/**
 * Stops ad selection: for every type while [isEnabled], or for one type until the time stored for
 * it. A selection step that was stopped returns an instance, which is never filled.
 */
class StopSelectionLock : SelectionResult {
    override fun isFilled(): Boolean = false

    companion object {
        val stoppedAdTypes = ConcurrentHashMap<AdFormat, Long>()

        @Volatile
        var isEnabled: Boolean = false

        fun isAdTypeStopped(adType: AdFormat): Boolean = AdStoppageChecker.isAdTypeStopped(adType)
    }
}

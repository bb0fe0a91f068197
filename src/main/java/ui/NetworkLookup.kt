package ui

import java.util.Locale

/**
 * The game wall's reward tile views that the reward icon controller binds: its icon, the outline, the reward
 * amount text and the countdown text, the wall's config (its reward amount) and the claimed state shown last.
 */
class NetworkLookup {
    @JvmField var config: Any? = null
    @JvmField var icon: Any? = null
    @JvmField var outline: Any? = null
    @JvmField var rewardText: Any? = null
    @JvmField var timerText: Any? = null
    @JvmField var claimedState: Any? = null

    companion object {
        /** The time left as hours, minutes and seconds ("02:05:09"); a negative time shows as zero. */
        @JvmStatic
        fun formatTime(millis: Long): String {
            val seconds = maxOf(millis, 0L) / 1000
            return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }
}

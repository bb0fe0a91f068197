package ads.core.lifecycle

/**
 * When the ad last loaded, failed, was dismissed and when the activity paused (milliseconds, 0 for
 * none). The cooldowns count from these.
 */
class AdTimestamps {
    var loaded: Long = 0L
    var failed: Long = 0L
    var dismissed: Long = 0L
    var paused: Long = 0L

    /** The last show's end and the last load, as the interstitial's cooldowns read them. */
    val lastShownTime: Long get() = dismissed
    val loadedTime: Long get() = loaded

    /** What a set timestamp moves by on resume, so the paused time doesn't count; 0 for an unset one. */
    fun accumulate(timestamp: Long, now: Long): Long = if (timestamp > 0L) now - paused else 0L
}

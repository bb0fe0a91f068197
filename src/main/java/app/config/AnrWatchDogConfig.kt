package app.config

/**
 * memoryTrimLevelFilters is nullable, so null and an empty list are separate states.
 */
data class AnrWatchDogConfig(
    val threshold: Long,
    val action: AdClientIndexMap,
    val memoryTrimLevelFilters: List<Int>?
)

/** The ANR watchdog settings under the name the config mapper uses. */
typealias AnrWatchDog = AnrWatchDogConfig

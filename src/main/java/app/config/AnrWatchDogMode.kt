package app.config

/**
 * What the ANR watchdog does when the main thread stays blocked past the threshold; [code] is the
 * config's deviceInfo.anrWatchDog action number.
 */
enum class AnrWatchDogMode(val code: Int) {
    Report(0),
    ReportAndExit(1),
}

/** The watchdog's action under the name [AnrWatchDogConfig] gives it. */
typealias AdClientIndexMap = AnrWatchDogMode

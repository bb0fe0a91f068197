package app.lifecycle

/**
 * The app states that AppStateTracker reports with crash reports. An ad's show and close only set the
 * ad context, whose label a following pause carries (for example "paused-interstitial").
 */
enum class RewardResult(val label: String) {
    APP_LOADING("loading"),
    APP_PAUSED("paused"),
    INTERSTITIAL_SHOW("-interstitial"),
    INTERSTITIAL_CLOSED("interstitial-closed"),
    REWARDED_SHOW("-rewarded"),
    REWARDED_CLOSED("rewarded-closed"),
}

/** The app states, as AppStateTracker names them. */
typealias AdScheduleJsonAdapter = RewardResult

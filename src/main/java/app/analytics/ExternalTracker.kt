package app.analytics

import app.options.OptionsHolder

/**
 * A tracker that TrackerManager hands the app's analytics besides its own queue: the local event
 * store (AnalyticsEventRecorder) or an outside SDK's tracker (ExternalTrackerId).
 */
interface ExternalTracker {
    /** The game's end, with the options it was played with. */
    fun notifyGameOver(opt: OptionsHolder)
}

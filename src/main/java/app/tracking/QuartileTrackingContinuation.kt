package app.tracking

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the tracker's quartile tracking loop.
 */
internal suspend fun CoroutineScope.runQuartileTracking(tracker: VideoQuartileTracker) {
    // Returns at once unless tracker.job is already set and active, so assign job first.
    tracker.trackQuartiles()
}

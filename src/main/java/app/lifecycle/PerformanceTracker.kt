package app.lifecycle

/**
 * Measures how long named spans of the app's work take and reports each duration.
 */
interface PerformanceTracker {

    fun emitSpan(durationMs: Long, span: String)

    fun startTracking(uniqueKey: String, span: String)

    fun stopTracking(uniqueKey: String, span: String)

    fun <T> trackSpan(span: String, block: () -> T): T

    suspend fun <T> trackSuspendSpan(span: String, block: suspend () -> T): T
}

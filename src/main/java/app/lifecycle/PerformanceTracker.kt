package app.lifecycle

/**
 * Times spans of app work and reports them (PerformanceTracker2).
 */
interface PerformanceTracker {
    fun emitSpan(durationMs: Long, span: String)

    fun startTracking(uniqueKey: String, span: String)

    fun stopTracking(uniqueKey: String, span: String)

    fun <T> trackSpan(span: String, block: () -> T): T

    suspend fun <T> trackSuspendSpan(span: String, block: suspend () -> T): T

    /** A suspending step timed as the span of that name, under the name the ads and LanviTec starts use. */
    suspend fun <T> trace(span: String, block: suspend () -> T): T = trackSuspendSpan(span, block)

    /** Runs a start-up task here and now, timed as the span of that name. */
    fun runTask(span: String, task: () -> Any?) {
        trackSpan(span) { task() }
    }
}

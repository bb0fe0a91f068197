/*
 * Flushing events does nothing beyond trimming the recorder's overflow.
 */
package analytics

private suspend fun AnalyticsEventRecorder.flushEvents() {
    trimOverflow()
}

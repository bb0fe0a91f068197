/*
 * A full flush here is just one overflow trim on the recorder.
 */
package analytics

private suspend fun AnalyticsEventRecorder.flushAll() {
    trimOverflow()
}

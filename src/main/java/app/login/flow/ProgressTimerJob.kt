/*
 * Runs the progress updates alongside a wait for the ad load, capped at timeoutMs. When the load
 * finishes or the time runs out, the progress coroutine is cancelled so no more fractions are
 * sent.
 */
package app.login.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withTimeoutOrNull

internal class ProgressTimerJob(
    private val scope: CoroutineScope,
    private val timeoutMs: Long,
    private val controller: SplashAdController,
    private val collector: ProducerScope<Float>
) {

    suspend operator fun invoke() {
        val progressJob = scope.async {
            ProgressUpdateJob(controller, collector, timeoutMs)()
        }
        withTimeoutOrNull(timeoutMs) {
            AwaitLoadResultJob(controller)()
        }
        progressJob.cancel()
    }
}

/*
 * Passes the collector and wait time to the controller's loop, which sends progress in 300 ms
 * steps.
 */
package app.login.flow

import kotlinx.coroutines.channels.ProducerScope

internal class ProgressUpdateJob(
    private val controller: SplashAdController,
    private val collector: ProducerScope<Float>,
    private val timeoutMs: Long
) {

    suspend operator fun invoke() {
        controller.progressUpdate(collector, timeoutMs)
    }
}

/*
 * Runs the welcome flow with skipLongClickRequirement true inside a "LanviTecOnResume" performance
 * trace, then invokes the callback.
 */
package app.coroutines

import app.services.LazyServiceInvoker

class LanviTecOnResumeTask(
    private val lanviTec: LanviTecImpl,
    private val callback: LazyServiceInvoker,
) {
    suspend operator fun invoke() {
        lanviTec.performanceTracker.trace("LanviTecOnResume") {
            lanviTec.runWelcomeFlow(true)
            callback()
        }
    }
}

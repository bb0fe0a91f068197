/*
 * Suspends while collecting the Boolean flow into TrackingFlowCollector.INSTANCE.
 */
package app.session2

import kotlinx.coroutines.flow.StateFlow
import app.config.ConfigBase

suspend fun collectConfig(config: StateFlow<Boolean>) {
    config.collect(TrackingFlowCollector.INSTANCE)
}

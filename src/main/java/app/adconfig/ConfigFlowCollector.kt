/*
 * Passes each event from the realtime channel to an EmitDispatcher, and run suspends until the
 * channel closes or collection is cancelled.
 */
package app.adconfig

import ellaro.screen.EmitDispatcher
import kotlinx.coroutines.flow.receiveAsFlow

internal class ConfigFlowCollector(
    private val realtime: RealtimeEventService,
) {
    suspend fun run() {
        val dispatch = EmitDispatcher(realtime, 16)
        realtime.eventChannel.receiveAsFlow().collect(dispatch)
    }
}

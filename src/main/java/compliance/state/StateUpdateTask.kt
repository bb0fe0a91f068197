/*
 * Runs one state update for the manager once the process is at least started. It then either hands
 * the update to the update controller or completes it through onStateUpdated.
 */
package compliance.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import app.compliance.model.SubjectContext
import app.logging.Log2

class StateUpdateTask(
    private val manager: ComplianceStateManager,
    private val state: SubjectContext,
) {

    suspend fun run() {
        // Suspends until the process reaches STARTED; a cancel from a newer updateState ends the
        // task while it waits.
        if (!manager.processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            manager.processLifecycle.withStarted {
            }
        }

        manager.updateJob = null
        // An update that arrives during a collection is dropped, not queued.
        if (manager.collectionInProgress) {
            if (Log2.enabled) {
                Log2.fileLogger.enqueue(
                    "updateState - in the middle of preference collection"
                )
            }
            return
        }
        // A true result ends the task; on false the task logs that nothing changed and completes
        // the update itself.
        if (manager.stateUpdater.updateState(state)) {
            return
        }
        if (Log2.enabled) {
            Log2.fileLogger.enqueue("updateState - no changes")
        }
        manager.onStateUpdated()
    }
}

/*
 * Tells one listener that collection is ready, but only when the collected-state check passes;
 * that check runs on the manager's default dispatcher, and the method otherwise returns without
 * touching the listener.
 */
package compliance.state

import kotlinx.coroutines.withContext
import compliance.bridge.ListenerRegistration
import app.logging.Log2

class CollectionReadyNotifier(
    private val manager: ComplianceStateManager,
    private val listener: ListenerRegistration,
) {

    suspend fun run() {
        val hasStateCollected = withContext(manager.defaultDispatcher) {
            HasStateCollectedCheck(manager).run()
        }
        if (!hasStateCollected) return

        if (Log2.enabled) {
            Log2.fileLogger.enqueue("Report collection ready to a new registered listener")
        }
        // Unlike the manager's notifyResultListener, this leaves the ready flag as it is.
        listener.listener?.onStart2()
    }
}

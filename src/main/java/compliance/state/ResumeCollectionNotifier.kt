/*
 * After a resume, tells every registered listener that collection is ready, once the
 * collected-state check passes on the default dispatcher.
 */
package compliance.state

import kotlinx.coroutines.withContext
import app.logging.Log2

class ResumeCollectionNotifier(private val manager: ComplianceStateManager) {

    suspend fun run() {
        val hasStateCollected = withContext(manager.defaultDispatcher) {
            HasStateCollectedCheck(manager).run()
        }
        if (!hasStateCollected) return

        if (Log2.enabled) {
            Log2.fileLogger.enqueue("onResume - on collection ready")
        }
        val listeners = manager.listeners
        // The list is copied under its lock so that callbacks run unlocked; the ready flag is
        // cleared before each listener's call.
        synchronized(listeners) {
            listeners.toList()
        }.forEach { registration ->
            manager.listenerReadyFlag.set(false)
            registration.listener?.onStart2()
        }
    }
}

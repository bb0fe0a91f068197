/*
 * Sends a heartbeat once for each newer session id. HeartbeatManager launches a coroutine that
 * compares the current session id with the one HeartbeatRepository last stored, sends through
 * HeartbeatRequest when the current id is newer, then stores it. Nothing runs until initialize
 * sets started. After that, each session end cancels a job tied to an older session and starts a
 * new attempt. The manager's monitor guards lastHeartbeatTime and heartbeatJob, so a new job is
 * launched only while no job is recorded.
 */
package heartbeat

import app.session2.SessionEndListener
import app.session2.SessionProvider
import app.uid.UidManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
class HeartbeatManager internal constructor(
    private val session: SessionProvider,
    private val uidRetriever: UidManager,
    private val request: HeartbeatRequest,
    private val repository: HeartbeatRepository,
    private val scope: Provider<CoroutineScope>,
) : MutexGuard,
    SessionEndListener {

    internal var started = false
    /**
     * Holds the session id that the running job was launched for, not a time; it is null when no
     * job is pending.
     */
    private var lastHeartbeatTime: Long? = null
    private var heartbeatJob: Job? = null

    override fun onSessionEnd() {
        synchronized(this) {
            val time = lastHeartbeatTime
            // A job launched for an older session is cancelled so that the new session gets its
            // own attempt; a job for the same session id is left running.
            if (time != null && time != session.sessionId) {
                val job = heartbeatJob
                if (job != null) {
                    job.cancel()
                    heartbeatJob = null
                }
            }
        }
        startHeartbeat()
    }

    fun startHeartbeat() {
        if (!started) {
            return
        }
        synchronized(this) {
            if (heartbeatJob == null) {
                val sessionId = session.sessionId
                lastHeartbeatTime = sessionId
                heartbeatJob = scope.get().launch {
                    if (shouldTrigger()) {
                        request.sendHeartbeat()
                        // The id is stored only if the job was not cancelled during the request.
                        if (isActive) {
                            repository.setLastSessionId(sessionId)
                        }
                    }
                    synchronized(this@HeartbeatManager) {
                        // A cancelled job skips this step because onSessionEnd has already cleared
                        // both fields, possibly for a newer job that must not be wiped.
                        if (isActive) {
                            lastHeartbeatTime = null
                            heartbeatJob = null
                        }
                    }
                }
            }
        }
    }

    /** Starts the heartbeat of the current session; later ones follow each session's end. */
    override fun initialize() {
        started = true
        startHeartbeat()
    }

    private suspend fun shouldTrigger(): Boolean {
        val lastSessionId = repository.getLastSessionId()
        // Example: stored 5 and current 6 sends; stored 6 and current 6 skips; no stored id sends.
        return lastSessionId == null || lastSessionId < session.sessionId
    }

    companion object {
        /** Runs [shouldTrigger] for [continuation], as the Java continuation class (TriggerContinuation) calls it. */
        @JvmStatic
        fun `_access$shouldTrigger`(manager: HeartbeatManager, continuation: Continuation<Boolean>): Any? =
            suspend { manager.shouldTrigger() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

package monitor

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Runs one source's connection round after round until it is cancelled or stopped. [stopped] is
 * set under [lock]; [cancelled] ends the thread before its next round.
 */
class MonitorThread(private val connection: Runnable) : Thread("monitor") {
    @JvmField
    @Volatile
    var cancelled: Boolean = false

    @JvmField
    val lock: ReentrantLock = ReentrantLock()

    @JvmField
    var stopped: Boolean = false

    fun launch() {
        start()
    }

    fun shutdown() {
        cancelled = true
        lock.withLock { stopped = true }
        interrupt()
    }

    override fun run() {
        while (!cancelled) {
            if (lock.withLock { stopped }) {
                return
            }
            connection.run()
        }
    }
}

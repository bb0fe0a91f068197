package locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** The lock of one disk cache key and how many threads wait for or hold it. */
class WriteLock {
    @JvmField
    val lock: Lock = ReentrantLock()

    @JvmField
    var interestedThreads: Int = 0
}

package locks

import java.util.ArrayDeque

/** Keeps up to ten released write locks for reuse. */
class WriteLockPool(@JvmField val kind: Int) {
    private val pool = ArrayDeque<WriteLock>()

    fun offer(writeLock: WriteLock) {
        synchronized(pool) {
            if (pool.size < MAX_POOL_SIZE) {
                pool.offer(writeLock)
            }
        }
    }

    private companion object {
        const val MAX_POOL_SIZE = 10
    }
}

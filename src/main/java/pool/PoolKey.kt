package pool

/** A key of a grouped pool; a key that the pool no longer needs is handed back for reuse. */
interface PoolKey {
    fun offer()
}

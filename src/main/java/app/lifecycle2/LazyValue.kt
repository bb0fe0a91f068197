package app.lifecycle2

/**
 * Thread-safe lazily initialized value that can be reset.
 *
 * Unlike kotlin.Lazy, `reset()` re-arms the cell so `initializer` runs again on the next
 * `getValue()`. The `TimedSuspend.UNINITIALIZED` instance marks an uninitialized cell.
 */
class LazyValue(private val initializer: () -> Any?) {
    @kotlin.jvm.Volatile
    private var value: Any? = TimedSuspend.UNINITIALIZED

    private val lock = Any()

    fun getValue(): Any? {
        // Fast path: unsynchronized read of the volatile slot.
        val initialized = value
        if (initialized != TimedSuspend.UNINITIALIZED) return initialized
        // A null result is cached too, since only the marker means empty.
        val current = synchronized(lock) {
            // Re-read after acquiring the monitor (double-checked locking).
            val latest = value
            // If initializer throws, the slot stays UNINITIALIZED and the next call retries.
            if (latest == TimedSuspend.UNINITIALIZED) {
                // The initializer runs while the monitor is held.
                return initializer.invoke().also { value = it }
            }
            latest
        }
        // Another thread initialized the value first.
        return current
    }

    fun reset() {
        // Skipping the lock when the slot is already empty is harmless: there is nothing to clear.
        if (value == TimedSuspend.UNINITIALIZED) return
        synchronized(lock) { value = TimedSuspend.UNINITIALIZED }
    }
}

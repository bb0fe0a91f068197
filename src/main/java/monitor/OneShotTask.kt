package monitor

/** Runs one source's connection once, on its own thread. */
class OneShotTask(private val connection: Runnable) {
    fun launch() {
        Thread(connection, "one-shot").start()
    }
}

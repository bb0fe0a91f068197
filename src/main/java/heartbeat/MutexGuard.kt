package heartbeat

/** A service that FelisInitProvider starts once the app component is built. */
interface MutexGuard {
    fun initialize()
}

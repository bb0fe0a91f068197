package heartbeat

/** A service that FelisInitProvider starts once the app component is built. */
internal interface MutexGuard {
    fun initialize()
}

package app.network

/** A network-state registration that can be switched on and off. */
interface NetworkObserver {
    /** Returns whether the registration took. */
    fun register(): Boolean

    fun unregister()
}

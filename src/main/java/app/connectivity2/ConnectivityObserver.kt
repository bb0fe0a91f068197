package app.connectivity2

/**
 * Tells whether the device is online and notifies listeners when the network comes or goes.
 * ConnectivityMonitor is the implementation the component hands out.
 */
interface ConnectivityObserver {
    fun addListener(listener: NetworkListener)

    fun removeListener(listener: NetworkListener)

    fun getConnectivityState(): NetworkState

    /** The player screens read the state under this name. */
    fun currentState(): NetworkState = getConnectivityState()
}

package app.network3

/** Told when the device's network comes or goes. */
interface NetworkListener {
    fun onNetworkAvailable()

    fun onNetworkLost()
}

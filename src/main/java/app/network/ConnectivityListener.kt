package app.network

/** Hears each change of the device's connected state. */
fun interface ConnectivityListener {
    fun onConnectivityChanged(connected: Boolean)
}

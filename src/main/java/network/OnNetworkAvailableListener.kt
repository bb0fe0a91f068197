package network

/** Hears the device's network come and go; either callback may be left as it is. */
interface OnNetworkAvailableListener {
    fun onNetworkAvailable() {}

    fun onNetworkLost() {}
}

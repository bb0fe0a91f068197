package app.compliance.scanner

// Passes the cached advertising id to a snapshot of the registered listeners
internal fun AdvertisingIdManager.notifyListeners() {
    // Copy under the lock so callbacks run without holding it.
    val copy = synchronized(listeners) {
        ArrayList(listeners)
    }
    for (listener in copy) {
        listener.onAdvertisingIdInfo(cachedAdId)
    }
}

package app.connectivity2

/** The connectivity check casts the observer to its implementation under this name. */
typealias ConnectivityObserverImpl = ConnectivityMonitor

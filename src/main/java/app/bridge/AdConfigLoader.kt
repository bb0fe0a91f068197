package app.bridge

/** Hands out a system service on demand: the network registrations read their ConnectivityManager through it. */
typealias AdConfigLoader = javax.inject.Provider<*>

package provider

/** A provider the graph's factories take without a type argument; they cast what get() returns. */
typealias LazyProvider = javax.inject.Provider<*>

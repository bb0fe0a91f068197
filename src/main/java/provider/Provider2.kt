package provider

/** A provider the graph's factories implement without a type argument; callers cast what get() returns. */
typealias Provider2 = javax.inject.Provider<Any>

package app.di.core

/** A provider the graph's factories implement without a type argument; callers cast what get() returns. */
typealias Provider2 = javax.inject.Provider<Any>

/** A provider's check that it hands out no null. */
fun checkProvidesNotNull(value: Any?): Any = app.request.CacheResult.checkProvided(value)

/** A typed provider, as the hand-kept factories take their dependencies. */
typealias Provider3<T> = javax.inject.Provider<T>

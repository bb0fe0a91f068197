package app.di.core

/** A provider's check that it hands out no null. */
fun checkProvidesNotNull(value: Any?): Any = dagger.internal.Preconditions.checkNotNullFromProvides<Any>(value)

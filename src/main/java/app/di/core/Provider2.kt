package app.di.core

/** A provider's check that it hands out no null. */
fun checkProvidesNotNull(value: Any?): Any = app.request.CacheResult.checkProvided(value)

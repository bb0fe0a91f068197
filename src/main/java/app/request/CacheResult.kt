package app.request

import dagger.internal.Preconditions

/** The provider factories' check that a provided value is not null. */
object CacheResult {
    @JvmStatic
    fun <T : Any> checkProvided(value: T?): T = Preconditions.checkNotNullFromProvides(value)!!
}

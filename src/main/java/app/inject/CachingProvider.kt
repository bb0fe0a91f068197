package app.inject

import javax.inject.Provider

/** Providers whose value is made once and then handed out again. */
object CachingProvider {
    @JvmStatic
    fun <T> of(source: Provider<T>): Provider<T> = Providers.lazy(source)
}

package app.injection

import dagger.internal.DoubleCheck

/** The injection providers of this package are javax.inject providers of untyped values. */
typealias Provider = javax.inject.Provider<Any>
typealias Provider3 = javax.inject.Provider<Any>
typealias LazyProvider = javax.inject.Provider<Any>

object Providers {
    /** A provider that asks the given one once and then keeps its value. */
    fun resolve(provider: Provider3): javax.inject.Provider<Any> = DoubleCheck.provider(provider)
}

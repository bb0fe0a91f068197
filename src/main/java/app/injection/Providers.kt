package app.injection

import dagger.internal.DoubleCheck

/** The injection providers of this package are javax.inject providers of untyped values. */
typealias Provider = javax.inject.Provider<Any>

object Providers {
    /** A provider that asks the given one once and then keeps its value. */
    fun resolve(provider: javax.inject.Provider<Any>): javax.inject.Provider<Any> = DoubleCheck.provider(provider)
}

package app.providers

/** A provider whose value is resolved on get() (javax.inject's Provider). */
typealias LazyProvider<T> = javax.inject.Provider<T>

package app.config

/** javax.inject's Provider under the package these classes import. */
typealias Provider<T> = javax.inject.Provider<T>

package app.lazy.support

/** The connectivity test takes its lazily made services under this name. */
typealias Provider<T> = javax.inject.Provider<T>

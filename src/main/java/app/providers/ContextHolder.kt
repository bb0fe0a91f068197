package app.providers

/** The holder of an instance that exists already (di.ContextHolder). */
typealias ContextHolder<T> = di.ContextHolder<T>

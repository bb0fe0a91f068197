package factory

/** The holder of an instance that exists already, as the graph's factories take it without a type argument. */
typealias ContextHolder = di.ContextHolder<*>

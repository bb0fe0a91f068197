package provider

/** The holder of an instance that exists already (di.ContextHolder), as these factories take it without a type argument. */
typealias ContextHolder = di.ContextHolder<*>

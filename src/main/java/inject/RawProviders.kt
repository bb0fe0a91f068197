package inject

/**
 * Dagger's Provider as the hand-kept factories use it without a type argument: the factory
 * itself implements AnyProvider (get() returns Any) and is handed its inputs as SomeProvider.
 */
typealias AnyProvider = javax.inject.Provider<Any>

typealias SomeProvider = javax.inject.Provider<*>

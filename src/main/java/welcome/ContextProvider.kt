package welcome

/** A provider of a value whose type its callers cast to (a context, a Retrofit, ...). */
typealias ContextProvider = javax.inject.Provider<*>

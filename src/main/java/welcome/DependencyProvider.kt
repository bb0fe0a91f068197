package welcome

/**
 * The welcome screen's providers take their dependencies through a plain javax.inject provider.
 */
typealias DependencyProvider = javax.inject.Provider<*>

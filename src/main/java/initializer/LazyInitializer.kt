package initializer

/**
 * The app's lazy-value factory (dorsatia.ServiceFactory) under the name the compliance state
 * manager gives it; its index picks the value, as ServiceFactory's callers rely on.
 */
internal typealias LazyInitializer = dorsatia.ServiceFactory

package inject

/** The provider of the app preferences' migrations (a Set of PrefsTimeWriter), as the preferences factory takes it. */
typealias MigrationsProvider = javax.inject.Provider<*>

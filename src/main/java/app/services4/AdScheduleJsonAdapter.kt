package app.services4

/**
 * The shared companion of ServiceRegistry, made once at class initialisation with the constructor
 * marker (always null); the service providers touch it to initialise the registry.
 */
class AdScheduleJsonAdapter(@Suppress("UNUSED_PARAMETER") marker: Any?)

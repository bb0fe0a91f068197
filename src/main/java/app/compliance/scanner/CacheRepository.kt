package app.compliance.scanner

/** What the environment info (ModuleInterface) hands its readers beyond its class. */
interface CacheRepository {
    /** When the environment info was created, in milliseconds since the epoch. */
    val creationTimeMillis: Long
}

package app.compliance.scanner

/**
 * The app's environment as the component hands it out (ModuleInterface); EnvironmentInfo2 is
 * the implementation.
 */
interface CacheRepository {
    /** When this process created its environment info (System.currentTimeMillis()). */
    val creationTimeMillis: Long
}

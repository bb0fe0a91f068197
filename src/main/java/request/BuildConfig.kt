package request

/** The build's constants of the request module. */
object BuildConfig {
    const val DEBUG = false
}

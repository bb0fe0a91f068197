package app.config

/**
 * Equality uses packageName alone, so duplicate entries in a list compare equal.
 */
internal data class ExternalApp(
    val packageName: String
)

/*
 * Holds an optional publisher ID, home country, debug flag and debug country and region, each
 * defaulting to null or false.
 */
package app.compliance

data class SubjectContext(
    val publisherProvidedId: String? = null,
    val homeCountry: String? = null,
    val debug: Boolean = false,
    val debugCountry: String? = null,
    val debugRegion: String? = null
)

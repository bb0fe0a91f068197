/*
 * Groups an optional publisher id, home country and debug overrides, each defaulted.
 */
package app.compliance.model

data class SubjectContext(
    val publisherProvidedId: String? = null,
    val homeCountry: String? = null,
    val debug: Boolean = false,
    val debugCountry: String? = null,
    val debugRegion: String? = null,
)

/*
 * Pairs a media id with its image URL, and equality compares both fields.
 */
package featured

data class Featured(
    val mediaId: String,
    val imageUrl: String
)

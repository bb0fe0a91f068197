package omid

/** Who reports a measured ad's impressions or creative to the viewability session. */
enum class OwnerType {
    NATIVE,
    JAVASCRIPT,
    NONE,
}

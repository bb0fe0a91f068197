package omid

/** How a viewability session's creative is defined; DEFINED_BY_JAVASCRIPT leaves it to the ad's script. */
enum class DefinitionType {
    DEFINED_BY_JAVASCRIPT,
}

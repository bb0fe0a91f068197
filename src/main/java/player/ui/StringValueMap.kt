package player.ui

/** The map with each value as its text (app.collections.toStringValueMap as an extension). */
fun Map<String, Any?>.toStringValueMap(): Map<String, String> = app.collections.toStringValueMap(this)

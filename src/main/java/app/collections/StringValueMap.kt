package app.collections

/** The map with each value as its text, as the backend's query and header maps take it. */
fun toStringValueMap(map: Map<String, Any?>): Map<String, String> = map.mapValues { it.value.toString() }

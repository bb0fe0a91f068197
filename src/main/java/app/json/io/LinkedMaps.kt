package app.json.io

/** The map's entries in their order, each value as its text, as request headers take them. */
fun Map<String, Any?>.toLinkedHashMap(): LinkedHashMap<String, String> =
    mapValuesTo(LinkedHashMap()) { it.value.toString() }

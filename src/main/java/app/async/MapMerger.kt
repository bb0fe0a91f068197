package app.async

internal fun Map<Any?, Any?>.mergeReduce(
    other: Map<Any?, Any?>,
    reduce: (Any?, Any?) -> Any? = { newValue, _ -> newValue }
): LinkedHashMap<Any?, Any?> {
    // Keys of this come first in iteration order, then keys only in other.
    val capacity = other.size + this.size
    val result = LinkedHashMap<Any?, Any?>(capacity)
    result.putAll(this)
    for ((key, value) in other) {
        val element = result[(key)]
        // A null reduction keeps the value from [other]
        result[(key)] = if (element != null) reduce(value, element) ?: value else value
    }
    return result
}

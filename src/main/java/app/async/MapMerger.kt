package app.async

/** Merges two maps key by key. */
object MapMerger {
    /**
     * Every key of either map; where both hold a key, mergeBlock combines base's value with
     * theOther's.
     */
    fun <K, V> mergeMaps(base: Map<K, V>, theOther: Map<K, V>, mergeBlock: (V, V) -> V): Map<K, V> {
        val result = base.toMutableMap()
        for ((key, value) in theOther) {
            result[key] = if (key in result) mergeBlock(result.getValue(key), value) else value
        }
        return result
    }
}

/*
 * Provides an access-ordered map and read-only copies that use the smallest JDK wrapper for each
 * size.
 */
package app.util

import java.util.Collections
import java.util.LinkedHashMap

/**
 * Access order moves each read entry to the end, so iteration runs from least to most recently
 * used, and nothing is evicted.
 */
public fun <K, V> LruMutableMap(initialCapacity: Int = 0, loadFactor: Float = 0.75F): MutableMap<K, V> =
    LinkedHashMap(initialCapacity, loadFactor, true)

/**
 * Lists of two or more are copied first, so later changes to the source do not show through.
 */
public fun <T> List<T>.optimizeReadOnlyList(): List<T> = when (this.size) {
    0 -> emptyList()
    1 -> Collections.singletonList(first())
    else -> Collections.unmodifiableList(ArrayList(this))
}

public fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> entries.first().let { entry -> Collections.singletonMap(entry.key, entry.value) }
    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}

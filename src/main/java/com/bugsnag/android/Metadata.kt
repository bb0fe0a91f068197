package com.bugsnag.android

import java.util.concurrent.ConcurrentHashMap

/**
 * Sections map names to key/value maps; the default store is thread-safe.
 */
class Metadata @JvmOverloads constructor(
    store: MutableMap<String, MutableMap<String, Any?>> = ConcurrentHashMap()
) : u0_2 {

    companion object {
        /**
         * Merges the maps into one; later values win and nested maps are merged recursively.
         */
        fun a(maps: List<Map<String, Any?>>): ConcurrentHashMap<String, Any?> {
            // The union of keys is walked for each map in order. For example, {x=1} then {x=2,
            // y=3} gives {x=2, y=3}. A null in a later map keeps the earlier value.
            val properties = maps.flatMap { it.keys }.toSet()
            val merged = ConcurrentHashMap<String, Any?>()
            maps.forEach { map ->
                properties.forEach { prop ->
                    val current = merged[prop]
                    val other = map[prop]

                    if (other != null) {
                        merged[prop] = when {
                            current is Map<*, *> && other is Map<*, *> -> {
                                // it's safe to cast these as we know they're Map<String, Any?>
                                @Suppress("UNCHECKED_CAST")
                                a(listOf(current as Map<String, Any?>, other as Map<String, Any?>))
                            }
                            else -> other
                        }
                    } else if (current != null) {
                        merged[prop] = current
                    }
                }
            }
            return merged
        }
    }

    @get:JvmName("getStore")
    internal val store: MutableMap<String, MutableMap<String, Any?>> = store

    val c_3 = N0_2()

    /**
     * Add a single value to a tab. If the tab already exists, the attribute will be added/updated.
     * If the value is null the attribute will be removed
     */
    fun a(section: String, key: String, value: Any?) {
        // A null value deletes the key, and a section left empty is dropped.
        if (value == null) {
            val attributes = store[section]?.apply {
                remove(key)
            }
            if (attributes == null || attributes.isEmpty()) store.remove(section)
        } else {
            // A section map is created on first write; nulls never reach it because they take the
            // removal branch above.
            val existingAttributes = store[section] ?: ConcurrentHashMap<String, Any?>()
            store[section] = existingAttributes
            val existingValue = existingAttributes[key]
            val mergedValue = when {
                existingValue is Map<*, *> && value is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    Metadata.a(listOf(existingValue as Map<String, Any?>, value as Map<String, Any?>))
                }
                else -> value
            }
            existingAttributes[key] = mergedValue
        }
    }

    /**
     * Add all values to a tab. If the tab already exists, the attributes will be added/updated.
     */
    fun b(section: String, values: Map<String, Any?>) {
        for ((key, value) in values) {
            // Null values here remove keys, just as in the single-value call.
            this.a(section, key, value)
        }
    }

    fun c(): Metadata {
        return Metadata(d()).apply {
            // The store is copied two levels deep and c_3.a into a new set, so the copy shares
            // neither.
            c_3.a = this@Metadata.c_3.a.toSet()
        }
    }

    fun d(): ConcurrentHashMap<String, MutableMap<String, Any?>> {
        val store = this.store
        // Only the outer and section maps are copied; values inside sections, nested maps
        // included, stay shared.
        return ConcurrentHashMap(store).apply {
            // copy inner maps too to protect against inner mutations
            store.entries.forEach { (k, v) ->
                val sectionCopy = ConcurrentHashMap(v)
                put(k, sectionCopy)
            }
        }
    }

    override fun toStream(writer: v0_2) {
        val store = store
        c_3.a(store, writer, true)
    }

    /**
     * By default the new instance shares this store; nothing is copied, unlike c().
     */
    fun copy(store: MutableMap<String, MutableMap<String, Any?>> = this.store): Metadata = Metadata(store)

    override fun toString(): String = "Metadata(store=$store)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Metadata) return false
        // Equality and hashCode depend on store alone; c_3 is ignored.
        if (store != other.store) return false
        return true
    }

    override fun hashCode(): Int {
        return store.hashCode()
    }
}

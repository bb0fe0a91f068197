/*
 * Holds a value with its index; as a data class, equality compares both fields.
 */
package app.collections

data class IndexedValue<out T>(
    val index: Int,
    val value: T
)

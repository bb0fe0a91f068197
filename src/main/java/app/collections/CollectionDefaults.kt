/*
 * An internal object with no members, so it holds no state or behavior.
 */
package app.collections

internal object CollectionDefaults

package app.collections

/** The one empty read-only set. */
object EmptySet : Set<Any?> by emptySet()

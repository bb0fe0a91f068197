package app.collections

/** The shared empty map, under the name the rewarded proxy adapter merges its parameters onto. */
val EmptyMap: Map<Nothing, Nothing> = emptyMap()

package app.cachekey

/** Coil's cache keyer: makes the memory-cache key of one image data, or null for none. */
typealias AdClientIndexMap = coil3.key.Keyer<Any>

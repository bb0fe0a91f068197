/*
 * Pairs a cached value with whether it was past its max age.
 */
package app.cache.jobs

class CachedResponse(val value: Any, val stale: Boolean= false)

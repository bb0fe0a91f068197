package app.cache.jobs

import disk.cache.BitmapCacheHolder

/** A request run without reading its response (it clears what it fetched), under the executor's name. */
internal typealias RequestExecution = ClearCacheJob

/** A request whose response is read from the cache or fetched, parsed and stored, under the executor's name. */
internal typealias CacheAwareFetch = LoadCacheJob

/** The fetch's error wrapper, as the executor throws it when a request fails with no cache to fall back on. */
typealias RequestFailedException = FetchException

/** Whether a failed request may be answered from the cache, stale or not (the options' second flag). */
internal val FetchOptions.fallbackToCache: Boolean
    get() = networkEnabled

/** The memory cache read and written by key. */
internal operator fun BitmapCacheHolder.get(key: String): Any? = cache.get(key)

internal operator fun BitmapCacheHolder.set(key: String, value: Any) {
    cache.put(key, value)
}

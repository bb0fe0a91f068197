package app.cache.jobs

/** A request run without reading its response (it clears what it fetched), under the executor's name. */
internal typealias RequestExecution = ClearCacheJob

/** A request whose response is read from the cache or fetched, parsed and stored, under the executor's name. */
internal typealias CacheAwareFetch = LoadCacheJob

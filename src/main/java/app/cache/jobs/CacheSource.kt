package app.cache.jobs

/** The fetch side of a cached request, its options builder and built options, under the names the executor uses. */
typealias CacheSource = FetchSource

typealias RequestBuilder = FetchConfigBuilder

typealias CacheRequest = FetchConfig

package app.cache.jobs

/** The fetch side of a cached request, its options builder and built options, under the names the executor uses. */
typealias CacheSource = FetchSource

typealias RequestBuilder = FetchConfigBuilder

typealias CacheRequest = FetchConfig

/** The error of a failed or unparsable response, under the name the cache jobs and the heartbeat catch. */
typealias ApiException = ApiException2

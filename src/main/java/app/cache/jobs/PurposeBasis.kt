package app.cache.jobs

/**
 * Runs the app's HTTP requests through the response cache: [execute] for a call whose body is
 * not read, [request] for one whose body is parsed as [type]. Callers hold it as their request
 * environment; [CachedRequestExecutor] is the one the app makes.
 */
interface PurposeBasis {
    suspend fun execute(source: CacheSource, apply: ((RequestBuilder) -> Unit)?)

    suspend fun request(source: CacheSource, type: Class<*>, apply: ((RequestBuilder) -> Unit)?): Any?
}

/** The name the executor's own file gives [PurposeBasis]. */
typealias RequestExecutor = PurposeBasis

/** The request environment under the name the heartbeat request takes it. */
typealias HttpClient = PurposeBasis

/*
 * Returns the response for one cache name, trying the cache first and then a retried network
 * fetch, with the whole sequence held under that name's mutex. `run` returns a cache hit directly.
 * In strict mode it throws when nothing was found. Otherwise it calls `fetchAndParse`, which
 * parses the body, optionally saves it and wraps it. ApiException and CacheLoadException failures
 * are passed to `onTaskError` to produce the result.
 */
package app.cache.jobs

import app.network2.CacheLoadException
import app.network2.MoshiJsonConverter
import kotlinx.coroutines.sync.withLock

internal class LoadCacheJob(
    private val repository: CachedRequestExecutor,
    private val cacheName: String,
    private val request: FetchConfig,
    private val valueType: Class<*>,
    private val key: FetchSource
) {

    suspend fun run(): CachedResponse {
        return repository.mutex(cacheName).withLock {
            // Strict requests allow stale entries, because strict mode never falls through to the
            // network.
            if (request.options.cacheEnabled) {
                val data = repository.getOrFetch(
                    key = cacheName,
                    type = valueType,
                    allowStale = request.options.strict
                )
                if (data != null) {
                    return@withLock data
                }
            }
            // With caching disabled, a strict request throws here without ever reading the cache.
            if (request.options.strict) {
                throw FetchException("cache does not exist")
            }
            try {
                return@withLock fetchAndParse()
            } catch (exception: ApiException) {
                return@withLock repository.onTaskError(
                    exception = exception,
                    req = request,
                    key = cacheName,
                    type = valueType
                )
            } catch (exception: CacheLoadException) {
                return@withLock repository.onTaskError(
                    exception = exception,
                    req = request,
                    key = cacheName,
                    type = valueType
                )
            }
        }
    }

    private suspend fun fetchAndParse(): CachedResponse {
        val response = RetryingFetcher.fetchWithRetry(
            source = key,
            applicationState = repository.applicationState,
            connectivityObserver = repository.connectivityObserver,
            retryPolicy = request.retry,
            cacheOnly = false
        ) as TaskResult
        var parsedData: Any? = null
        // This IllegalArgumentException is not one of the two exception types `run` catches, so it
        // reaches the caller.
        val data = response.data ?: throw IllegalArgumentException("Data is null")
        // A String target keeps the raw body unparsed, and every other type goes through the Moshi
        // converter.
        if (valueType == String::class.java) {
            parsedData = data
        } else {
            parsedData =
                (repository.jsonParser as MoshiJsonConverter).fromJsonClass(valueType, data)
                    ?: throw ApiException(message = "Data can not be parsed")
        }

        // Both the raw JSON and the parsed value are stored, with persistence taken from the
        // logging option and the expiry from the response's maxCacheTime.
        if (request.options.cacheEnabled) {
            repository.saveCache(
                key = cacheName,
                json = data,
                value = parsedData,
                persistent = request.options.logging,
                maxAgeMs = response.maxCacheTime
            )
        }

        return CachedResponse(parsedData)
    }
}

/*
 * Serves requests through two cache levels: an in-memory map of CacheEntry objects in front of
 * disk CacheStorage. Network work is handed to RequestExecution or CacheAwareFetch on the given
 * dispatcher. request builds a key from the source, tries memory, and fetches only on a miss.
 * saveCache writes both levels, and getOrFetch falls back from memory to disk, copying disk hits
 * into memory. Freshness at both levels comes from a max age stored as string metadata next to the
 * entry's timestamp.
 */
package app.cache.jobs

import app.factory.ApplicationState
import app.connectivity2.ConnectivityObserver
import app.network2.CacheLoadException
import app.network2.JsonParser
import disk.cache.BitmapCacheHolder
import disk.cache.CacheEntry
import disk.cache.CacheStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import request.CommonQueryParamsProvider as CacheKey
import java.io.IOException

// Metadata key holding the max age of a cache entry in milliseconds
private const val MAX_AGE_MS_KEY = "mA"

class CachedRequestExecutor(
    internal val jsonParser: JsonParser,
    private val memoryCache: BitmapCacheHolder,
    private val storageCache: CacheStorage,
    internal val applicationState: ApplicationState,
    internal val connectivityObserver: ConnectivityObserver,
    internal val commonQueryParamsProvider: CacheKey,
    private val networkDispatcher: CoroutineDispatcher,
) : RequestExecutor {
    /**
     * Grows by one Mutex per distinct key and is never pruned here; it is only touched under the
     * lock in mutex.
     */
    private val mutexes = hashMapOf<String, Mutex>()

    override suspend fun execute(
        source: CacheSource,
        apply: ((RequestBuilder) -> Unit)?,
    ) {
        val req = RequestBuilder().let { b -> apply?.invoke(b); b.build() }
        // execute returns nothing, so a request with caching enabled is rejected before any work
        // starts.
        check(!req.options.cacheEnabled) { "Cache is not supported for requests without response" }
        withContext(networkDispatcher) {
            RequestExecution(source, this@CachedRequestExecutor, req).run()
        }
    }

    override suspend fun request(
        source: CacheSource,
        type: Class<*>,
        apply: ((RequestBuilder) -> Unit)?,
    ): Any? {
        val key = source.describe(commonQueryParamsProvider)
        val req = RequestBuilder().let { b -> apply?.invoke(b); b.build() }

        val cached = if (req.options.cacheEnabled) {
            // The request's strict option is passed as allowStale, so it decides whether an
            // expired memory entry is returned.
            readCache(key, req.options.strict)
        } else null

        if (cached != null) {
            return cached
        }

        return withContext(networkDispatcher) {
            CacheAwareFetch(this@CachedRequestExecutor, key, req, type, source).run()
        }
    }

    // One mutex per cache key, created on first use
    internal fun mutex(key: String): Mutex = synchronized(this) {
        // Synchronizing on the executor makes two callers racing on a new key get the same Mutex.
        mutexes.getOrPut(key) { Mutex() }
    }

    // Falls back to a possibly stale cached response when the request allows it
    suspend fun onTaskError(
        exception: Exception,
        req: CacheRequest,
        key: String,
        type: Class<*>,
    ): CachedResponse {
        if (req.options.fallbackToCache) {
            // Stale entries are accepted here; if neither memory nor disk yields one, the original
            // error is wrapped below.
            getOrFetch(key, type, true)?.let { return it }
        }
        throw RequestFailedException(exception)
    }

    suspend fun saveCache(
        key: String,
        json: String,
        value: Any,
        persistent: Boolean,
        maxAgeMs: Long?,
    ) {
        // Without maxAgeMs no metadata is stored, so readCache and fetchFromNetwork treat the
        // entry as expired and return it only when stale is allowed.
        val metadata = maxAgeMs?.let { mapOf(MAX_AGE_MS_KEY to it.toString()) }
        memoryCache[key] = CacheEntry(
            value = value,
            createdTime = System.currentTimeMillis(),
            metadata = metadata,
        )
        runCatching {
            storageCache.write(key, persistent, metadata, json)
        }.onFailure {
            // An IOException or SecurityException from the disk write is ignored, leaving the
            // memory copy in place; any other failure propagates.
            if (it !is IOException && it !is SecurityException) throw it
        }
    }

    suspend fun getOrFetch(key: String, type: Class<*>, allowStale: Boolean): CachedResponse? {
        readCache(key, allowStale)?.let { return it }
        return try {
            fetchFromNetwork(key, type, allowStale)
        } catch (e: Exception) {
            // Disk read and parse failures of these three kinds count as a miss; any other
            // exception propagates.
            when (e) {
                is IOException, is SecurityException, is CacheLoadException -> null
                else -> { throw e }
            }
        }
    }

    fun readCache(key: String, allowStale: Boolean): CachedResponse? {
        // 1) memory
        (memoryCache[key] as? CacheEntry)?.let { entry ->
            val isInTime = entry.metadata?.get(MAX_AGE_MS_KEY)?.let { raw ->
                val maxAge = raw.toString().toLong()
                // Example: an entry with createdTime 10000 and max age 5000 is fresh while now is
                // below 15000, and stale from 15000 on.
                System.currentTimeMillis() < entry.createdTime + maxAge
            } ?: false
            return if (isInTime || allowStale) CachedResponse(entry.value!!, !isInTime) else null
        }
        return null
    }

    suspend fun fetchFromNetwork(
        key: String,
        type: Class<*>,
        allowStale: Boolean
    ): CachedResponse? {
        // Reads the disk record, not the network; a missing record, an expired record without
        // allowStale, missing content or an unparsable body each give null.
        val record = storageCache.readRecord(key) ?: return null
        val isInTime = record.metadata?.get(MAX_AGE_MS_KEY)?.let { raw ->
            val maxAge = raw.toString().toLong()
            System.currentTimeMillis() < record.lastModified + maxAge
        } ?: false

        val stale = !isInTime
        if (!isInTime && !allowStale) return null

        val content = storageCache.readContent(record) ?: return null
        val parsed = jsonParser.fromJsonClass(type, content) ?: return null
        // Using the record's lastModified as createdTime keeps the memory entry's age equal to the
        // disk entry's.
        memoryCache[key] = CacheEntry(
            value = parsed,
            createdTime = record.lastModified,
            metadata = record.metadata,
        )
        return CachedResponse(parsed, stale = stale)
    }
}

package cache

import engine.CacheOwner

/** A url's cache entry: the url, the name it is stored under and the cache that owns it. */
class CacheEntry(
    @JvmField val owner: CacheOwner,
    @JvmField val name: String,
    @JvmField val url: String
)

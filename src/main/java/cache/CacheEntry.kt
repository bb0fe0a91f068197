package cache

/** A url's cache entry (its cache pool, the folder it is stored under, the url): the promo image entry. */
typealias CacheEntry = app.cache2.ImageCacheEntry

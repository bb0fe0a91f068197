package engine

/** What owns the entries of a url cache: the pool of cache files that the entries share. */
typealias CacheOwner = app.cache.CachePool

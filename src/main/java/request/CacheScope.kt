package request

/** The cache options of one HTTP request: whether its response may be served from and kept in the cache. */
class CacheScope {
    var enabled: Boolean = false
}

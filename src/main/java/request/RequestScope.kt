package request

/** The options that a caller sets on one HTTP request before it runs (the JW media request enables its cache). */
class RequestScope {
    val cacheScope: CacheScope = CacheScope()

    fun cache(block: CacheScope.() -> Unit) {
        cacheScope.block()
    }
}

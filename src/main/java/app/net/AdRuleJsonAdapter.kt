package app.net

/** A response's cache entry (NetworkMonitor's success form carries it) under the name the response names it. */
typealias AdRuleJsonAdapter = CacheEntry

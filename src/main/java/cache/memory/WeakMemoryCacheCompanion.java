package cache.memory;

/**
 * WeakMemoryCache's companion, made once when that class loads. It holds nothing: the cache's sweep
 * interval (every tenth call) is written in evictStale itself.
 */
final class WeakMemoryCacheCompanion {
    WeakMemoryCacheCompanion(Object marker) {
    }
}

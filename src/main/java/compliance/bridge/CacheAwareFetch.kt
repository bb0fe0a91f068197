package compliance.bridge

/** The SDK facade's settings mapper; the facade keeps one and calls nothing on it. */
class CacheAwareFetch

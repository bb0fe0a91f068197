package app.discovery

/**
 * The default base URLs of the app's backend. They come from the setting (system property)
 * felis.server.url, which the server stand-in (stubs/standin) sets when it starts.
 */
object CacheAwareFetch {
    val defaultBaseUrls: List<String>
        get() = listOf(System.getProperty("felis.server.url", "http://localhost"))

    val chinaBaseUrls: List<String>
        get() = defaultBaseUrls
}

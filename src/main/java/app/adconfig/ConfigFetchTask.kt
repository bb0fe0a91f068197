/*
 * Runs one GET config fetch with the given query parameters through the repository's networking
 * service, which must be a NetworkClient.
 */
package app.adconfig

internal class ConfigFetchTask(
    private val repository: RealtimeEventService,
    private val url: String,
    private val queryParameters: Map<String, String>,
) {
    suspend fun run(): Any? {
        val service = repository.networkingService as NetworkClient
        return service.fetchConfig(HttpMethod.GET, url, queryParameters = queryParameters)
    }
}

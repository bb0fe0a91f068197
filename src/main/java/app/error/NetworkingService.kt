/*
 * Declares one suspending HTTP call taking method, path, optional body, headers, query, content
 * type and cache key, and returning the response as a byte stream.
 */
package app.error

interface NetworkingService {
    suspend fun fetch(
        httpMethod: HttpMethod,
        path: String,
        body: String? = null,
        headers: Map<String, String> = emptyMap(),
        queryParameters: Map<String, String> = emptyMap(),
        contentType: String? = null,
        cacheKey: String? = null
    ): java.io.InputStream
}

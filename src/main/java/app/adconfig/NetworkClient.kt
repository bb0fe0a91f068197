package app.adconfig

import java.io.InputStream

/** The HTTP methods the ad config requests use. */
typealias HttpMethod = app.error.HttpMethod

/** The ad config session's network access: one config fetch, its body as a stream. */
interface NetworkClient : SessionDependency {
    suspend fun fetchConfig(
        method: HttpMethod,
        url: String,
        token: String = "",
        queryParameters: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        data: String? = null,
    ): InputStream

    /** The config fetch as the update worker calls it: the app key is the request's token. */
    suspend fun fetch(requestType: HttpMethod, path: String, headers: Map<String, String>, appKey: String): InputStream =
        fetchConfig(requestType, path, appKey, emptyMap(), headers, null)
}

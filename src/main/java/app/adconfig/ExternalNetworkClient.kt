/*
 * Adapts a RestRequestApi to NetworkClient by mapping the HTTP method and running an
 * HttpStreamFetcher on the gateway's dispatcher. The response is returned as an InputStream. A
 * RestRequestException becomes a ConfigException with the same code, which the retry logic uses to
 * choose between retrying and failing.
 */
package app.adconfig

import request.RestRequestApi
import app.request.RestRequestException
import request.RestRequestGateway
import app.request.RequestMethod
import request.HttpStreamFetcher
import kotlinx.coroutines.withContext
import java.io.InputStream

internal class ExternalNetworkClient(
    private val externalNetworkingService: RestRequestApi,
) : NetworkClient {
    override suspend fun fetchConfig(
        method: HttpMethod,
        url: String,
        token: String,
        queryParameters: Map<String, String>,
        headers: Map<String, String>,
        data: String?,
    ): InputStream {
        try {
            // The when has no else, so every HttpMethod needs a case here for this to compile.
            val requestMethod = when (method) {
                HttpMethod.GET -> RequestMethod.GET
                HttpMethod.POST -> RequestMethod.POST
            }
            val gateway = externalNetworkingService as RestRequestGateway
            val result =
                withContext(gateway.dispatcher) {
                    HttpStreamFetcher(
                        queryParameters,
                        token,
                        requestMethod,
                        gateway,
                        url,
                        data,
                        headers
                    ).fetch()
                }
            return result as InputStream
        } catch (e: RestRequestException) {
            // A null message becomes an empty string, and other exception types pass through
            // unchanged.
            throw ConfigException(e.code, e.message ?: "")
        }
    }
}

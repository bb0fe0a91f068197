/*
 * Implements NetworkingService on top of a REST gateway. It maps the HttpMethod to the gateway's
 * request method, runs a StreamRequestTask on the gateway's dispatcher and returns the response
 * stream. A CacheLookup error is rethrown as a CodedException with the same code.
 */
package app.networking

import app.error.CodedException
import app.error.HttpMethod
import app.error.NetworkingService
import java.io.InputStream
import kotlinx.coroutines.withContext
import request.CacheLookup
import request.NetworkLookup
import request.RestRequestApi
import request.RestRequestGateway
import request.StreamRequestTask

class ExternalNetworkingDataSource(val externalNetworkingService: RestRequestApi) : NetworkingService {
    override suspend fun fetch(
        method: HttpMethod,
        path: String,
        jsonBody: String?,
        baseParams: Map<String, String>,
        mergedParams: Map<String, String>,
        contentType: String?,
        signingInput: String?
    ): InputStream {
        return try {
            // The when has no else branch, so any new HttpMethod value must be mapped here before
            // the code compiles.
            val requestMethod = when (method) {
                HttpMethod.GET -> NetworkLookup.GET
                HttpMethod.POST -> NetworkLookup.POST
            }
            // If the injected RestRequestApi is not a RestRequestGateway, this cast throws
            // ClassCastException, which is not caught here.
            val gateway = externalNetworkingService as RestRequestGateway
            // The request runs on the gateway's own coroutine context.
            withContext(
                gateway.dispatcher,
                StreamRequestTask(
                    baseParams,
                    signingInput,
                    requestMethod,
                    gateway,
                    path,
                    jsonBody,
                    mergedParams,
                    null
                )
            ) as InputStream
        } catch (e: CacheLookup) {
            // A null message becomes an empty string.
            throw CodedException(e.code, e.message.orEmpty())
        }
    }
}

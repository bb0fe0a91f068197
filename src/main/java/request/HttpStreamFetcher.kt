/*
 * Performs one HTTP call through the gateway's REST API and returns the response body as a stream.
 * fetch merges baseParams with optional signature parameters, chooses the call by method, and
 * turns a non-successful response into a CacheLookup carrying its status code and message.
 */
package request

import app.context.CustomSignatureType
import app.json.io.ApiHelpers
import app.lifecycle2.EmptyInputStream
import java.io.InputStream
import java.io.Serializable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class HttpStreamFetcher(
    private val baseParams: Map<String, Serializable>,
    private val signingInput: String?,
    private val method: NetworkLookup,
    private val gateway: RestRequestGateway,
    private val path: String,
    private val jsonBody: String?,
    private val queryParams: Map<String, String?>?
) {

    suspend fun fetch(): InputStream {
        val params = mutableMapOf<String, Any>().apply {
            putAll(baseParams)
            // signingInput serves as the message id for the signature. The flattened signature
            // entries are merged after baseParams, so on a key clash they replace the base values.
            signingInput?.let { messageId ->
                val customSignature = CustomSignatureType(messageId)
                val data = gateway.commonQueryParamsProvider.get().generateSignatureParams(customSignature)
                putAll(ApiHelpers.flattenParams(data))
            }
        }

        val response = when (method) {
            NetworkLookup.GET -> {
                // A GET with a body fails here with IllegalStateException before any request is
                // sent.
                check(jsonBody == null) { "Non-body HTTP method cannot contain jsonBody." }

                gateway.restApi.get().get(path, queryParams, params)
            }

            // When jsonBody is null, the call falls back to a plain post with no request body.
            NetworkLookup.POST -> jsonBody?.toRequestBody("application/json".toMediaTypeOrNull())?.let {
                gateway.restApi.get().postJson(path, queryParams, params, it)
            } ?: gateway.restApi.get().post(path, queryParams, params)
        }

        return if (response.isSuccessful) {
            // A successful response with no body yields an EmptyInputStream rather than null.
            response.body()?.source()?.inputStream() ?: EmptyInputStream()
        } else with(response.raw()) {
            throw CacheLookup(code, message)
        }
    }
}

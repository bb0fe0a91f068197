/*
 * Holds the arguments of one backend request as a suspend function of a coroutine scope, so it can
 * be passed wherever such a block is expected.
 */
package request

import java.io.InputStream
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block that fetches one request's body on the gateway's dispatcher (completion is unused). */
internal class StreamRequestTask(
    private val baseParams: Map<String, Serializable>,
    private val signingInput: String?,
    private val method: NetworkLookup,
    private val gateway: RestRequestGateway,
    private val path: String,
    private val jsonBody: String?,
    private val queryParams: Map<String, String?>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> InputStream {
    /**
     * The scope is ignored; each call builds a new HttpStreamFetcher from the stored arguments and
     * returns what its fetch gives.
     */
    override suspend fun invoke(scope: CoroutineScope): InputStream =
        HttpStreamFetcher(baseParams, signingInput, method, gateway, path, jsonBody, queryParams).fetch()
}

package request

import app.context.SignatureType
import kotlinx.coroutines.runBlocking

/**
 * The query parameters that every request to the app's backend carries, and the signature pair
 * ("s" and "t") for a request type.
 */
interface CommonQueryParamsProvider {

    suspend fun buildParams(customSignatureType: SignatureType?): Map<String, Any>

    /**
     * The same parameters without suspending (the cache key of a localhost request); [uid] is the
     * user id where the provider takes it from its caller, else its own one is used.
     */
    fun collectParams(customSignatureType: SignatureType?, uid: String): Map<String, Any> =
        runBlocking { buildParams(customSignatureType) }

    suspend fun generateSignatureParams(
        customSignatureType: SignatureType,
        timestamp: Long = System.currentTimeMillis()
    ): Map<String, Any>
}

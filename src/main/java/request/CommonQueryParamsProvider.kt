package request

import app.context.SignatureType

/**
 * The query parameters that every request to the app's backend carries, and the signature pair
 * ("s" and "t") for a request type.
 */
interface CommonQueryParamsProvider {

    suspend fun buildParams(customSignatureType: SignatureType?): Map<String, Any>

    /** The same parameters without suspending, for the user id [uid] (the cache key of a localhost request). */
    fun collectParams(customSignatureType: SignatureType?, uid: String): Map<String, Any>

    suspend fun generateSignatureParams(
        customSignatureType: SignatureType,
        timestamp: Long = System.currentTimeMillis()
    ): Map<String, Any>
}

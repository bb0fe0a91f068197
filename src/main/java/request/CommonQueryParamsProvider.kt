package request

import app.context.SignatureType

/**
 * The query parameters that every request to the app's backend carries, and the signature pair
 * ("s" and "t") for a request type.
 */
interface CommonQueryParamsProvider {

    suspend fun buildParams(customSignatureType: SignatureType?): Map<String, Any>

    suspend fun generateSignatureParams(
        customSignatureType: SignatureType,
        timestamp: Long = System.currentTimeMillis()
    ): Map<String, Any>
}

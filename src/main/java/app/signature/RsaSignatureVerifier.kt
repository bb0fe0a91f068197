/*
 * Verifies purchase data against a Base64-encoded RSA signature using a Base64-encoded public key,
 * and maps numeric status strings to AdError2 codes.
 */
package app.signature

import app.billing7.ProgressSource
import app.failure.PurchaseVerifier
import app.value.ValueState
import com.huawei.hms.support.log.common.Base64
import flow.AdError2
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class RsaSignatureVerifier : ProgressSource, PurchaseVerifier {
    override fun isAt(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun state(): ValueState {
        throw IllegalStateException("not implemented")
    }

    override fun isAfter(progress: Float): Boolean {
        return false
    }

    override val startValue: Float
        get() = 0f
    override val endValue: Float
        get() = 1f

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * A null publicKey throws at the !! before the try block, and an empty key returns false. The
     * key is read as an X.509 encoded public key, and data is checked as UTF-8 bytes with
     * SHA256WithRSA.
     */
    override fun verifySignature(data: String?, signature: String?, publicKey: String?): Boolean {
        if (publicKey!!.isEmpty()) {
            return false
        }
        try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val decodedKey = Base64.decode(publicKey)
            val keySpec = X509EncodedKeySpec(decodedKey)
            val key = keyFactory.generatePublic(keySpec)
            val signatureInstance = Signature.getInstance("SHA256WithRSA")
            signatureInstance.initVerify(key)
            signatureInstance.update(data!!.toByteArray(StandardCharsets.UTF_8))
            return signatureInstance.verify(Base64.decode(signature!!))
        } catch (_: Exception) {
            return false
        }
    }

    companion object {
        // Maps a numeric status string to an error code.
        @JvmStatic
        fun parseStatus(statusCode: String?, statusMessage: String?): AdError2 {

            // Input that is not numeric makes toInt throw NumberFormatException, which is not
            // caught. Null or unlisted values give 9, and both 6 and 7 give 5. For example, "3"
            // gives AdError2(7, statusMessage).
            val code = when (statusCode?.toInt()) {
                null -> 9
                0 -> 2
                1 -> 3
                2 -> 4
                3 -> 7
                6 -> 5
                7 -> 5
                8 -> 1
                else -> 9
            }
            return AdError2(code, statusMessage)
        }
    }
}

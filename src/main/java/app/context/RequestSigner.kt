package app.context

import android.content.Context
import app.ads.CoroutineProvider
import app.init.AdClientIndexMap as SwitchSupplier
import com.bumptech.glide.g_2

/**
 * Signs requests by hashing the uid, a nonce and a signature magic value.
 */
class RequestSigner(val context: Context) {
    // Lazily supplied signature magic; when present it is used for every type
    private val lazyMagic = g_2.l(SwitchSupplier(this, 16))

    /**
     * Generate a signature for a request
     * sign = hash(uid + nonce + magic)
     *
     * @param type Request type (determines which magic value to use)
     * @param uid Unique identifier
     * @param nonce Number appended after the uid
     * @return Hash of the concatenated values
     * @throws IllegalStateException if magic value is not available
     */
    fun sign(type: SignatureType, uid: String, nonce: Long): String {
        // A non-null lazy magic overrides every type, including a CustomSignatureType's own
        // signatureMagic.
        val magic = lazyMagic.value as String? ?: run {
            val magicValue: String? = when (type) {
                is CustomSignatureType -> type.signatureMagic
                else -> {
                    // Load magic from string resources; an empty string counts as missing
                    val stringId = context.getString(type.stringResId)
                    // An empty resource string counts as missing and ends in the error below.
                    if (stringId.length > 0) stringId else null
                }
            }

            // error() throws IllegalStateException out of sign; no fallback magic exists.
            magicValue ?: error("Signature magic is null")
        }

        // Hash of (uid + nonce + magic)
        return CoroutineProvider.hash(uid + nonce + magic)
    }
}

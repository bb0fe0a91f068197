// Stand-in for Huawei AGConnect's config crypto (not served). The app's encrypted config values stay encrypted
// here: no key is derived and nothing is decrypted, so such values read as absent.
package L1

import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import javax.crypto.spec.SecretKeySpec

object a_2 {
    @JvmStatic
    fun b(keyInfo: O2.d_2?): SecretKeySpec? = throw NoSuchAlgorithmException("AGConnect config keys are not available")

    @JvmStatic
    fun f(key: SecretKeySpec, data: ByteArray): ByteArray = throw GeneralSecurityException("AGConnect config crypto is not available")
}

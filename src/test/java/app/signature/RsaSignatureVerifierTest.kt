/*
 * Checks RsaSignatureVerifier with key pairs generated in the test. The signature is SHA256withRSA
 * over the bytes of a purchase JSON, Base64-encoded. The public key's encoded form is also
 * Base64-encoded, since the verifier takes all three inputs as strings.
 */
package app.signature

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The purchase signature check that PurchaseManager and HuaweiPurchaseManager run on every store answer.
 */
@RunWith(RobolectricTestRunner::class)
class RsaSignatureVerifierTest {
    private val verifier = RsaSignatureVerifier()
    private val data = """{"productId":"food_small","purchaseToken":"t1"}"""

    /**
     * A fresh 2048-bit pair on each call, so a second call in a test stands for any other signer.
     */
    private fun keyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun sign(keys: KeyPair, text: String): String = Signature.getInstance("SHA256WithRSA").run {
        initSign(keys.private)
        update(text.toByteArray())
        Base64.getEncoder().encodeToString(sign())
    }

    /**
     * The public key's standard encoded form, which for a Java RSA key is X.509
     * SubjectPublicKeyInfo, in Base64.
     */
    private fun publicKey(keys: KeyPair) = Base64.getEncoder().encodeToString(keys.public.encoded)

    @Test
    fun onlyTheSignersKeyOverTheSameDataPasses() {
        val signer = keyPair()
        val signature = sign(signer, data)

        assertTrue(verifier.verifySignature(data, signature, publicKey(signer)))
        // Each refusal changes one thing: the key, the data (token t1 becomes t2), or the
        // signature. A signature string that is not a Base64 signature must give false rather than
        // throw.
        assertFalse(verifier.verifySignature(data, signature, publicKey(keyPair())))
        assertFalse(verifier.verifySignature(data.replace("t1", "t2"), signature, publicKey(signer)))
        assertFalse(verifier.verifySignature(data, "not a signature", publicKey(signer)))
    }

    @Test
    fun theAppsOwnStoreKeyRefusesAPurchaseSignedElsewhere() {
        // The app's store key is read from a string resource; a pair made here cannot match it, so
        // the check must refuse.
        val appKey = RuntimeEnvironment.getApplication().getString(2132017661)
        val signer = keyPair()

        assertFalse(verifier.verifySignature(data, sign(signer, data), appKey))
    }
}

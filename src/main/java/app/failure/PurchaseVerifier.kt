package app.failure

/**
 * Checks a store purchase's signature against the app's public key.
 */
interface PurchaseVerifier {
    fun verifySignature(data: String?, signature: String?, publicKey: String?): Boolean
}

package app.billing2

/**
 * The pending purchase's product id and payload, and whether restoring the paid state from purchase
 * history has finished.
 */
interface BillingListener {
    suspend fun runOnStorage()

    fun clearPurchase(productId: String)

    fun getPayload(productId: String): String?

    fun isVerificationCompleted(): Boolean
}

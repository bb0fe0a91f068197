package app.billing

/**
 * A purchase of a product: its store state, its verification and whether it was confirmed.
 */
interface Purchase2 {
    val state: PurchaseState
    val verificationData: PurchaseVerificationData?
    val isConfirmed: Boolean
}

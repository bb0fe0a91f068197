package app.billing

import billing.PurchasePrice

/**
 * What the server's receipt check said about a purchase.
 */
interface PurchaseVerificationData {
    val purchasePrice: PurchasePrice?
}

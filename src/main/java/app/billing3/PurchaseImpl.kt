/*
 * Implements Purchase2 as an immutable value, adding a promotional flag, transaction id and
 * payment type to its state, verification data and confirmation.
 */
package app.billing3

import app.billing.Purchase2
import app.billing.PurchaseState
import app.billing.PurchaseVerificationData

data class PurchaseImpl(
    override val state: PurchaseState,
    override val verificationData: PurchaseVerificationData?,
    override val isConfirmed: Boolean,
    val isPromotional: Boolean,
    val transactionId: String,
    val paymentType: String?
) : Purchase2

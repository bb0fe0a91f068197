/*
 * Holds a receipt's currency and price, either of which may be null.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VerificationReceipt(
        public val currency: String?,
        public val price: Double?
)

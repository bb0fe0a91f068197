/*
 * Holds a verification reply: a required integer responseCode and optional VerificationData.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VerificationResponse(
        public val responseCode: Int,
        public val verificationData: VerificationData?
)

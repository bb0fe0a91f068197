/*
 * Carries an optional collector id, payload, return type and fail reason, each null when not
 * given.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class PreferenceCollectorData(
    val preferenceCollectorId: String? = null,
    val payload: PreferenceCollectorPayload? = null,
    val returnType: ReturnType? = null,
    val failReason: String? = null,
)

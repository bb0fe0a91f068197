/*
 * Describes one compliance check with a required id; the other five fields default to false, empty
 * or null when not supplied.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class ComplianceCheck(
    val id: ComplianceChecks,
    val protectedMode: Boolean = false,
    val evaluatorList: List<EvaluatorInfo> = emptyList(),
    val parameters: Map<String, String> = emptyMap(),
    val vendorThirdPartyVendors: Map<String, List<String>>? = null,
    val sanGateFlags: List<ThirdPartyVendor>? = null
)

/*
 * Bundles the module config, a global vendor list and an optional list of NonIabVendor entries.
 * All three are var, and the first two default to fresh empty instances.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.a11.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class ComplianceModuleData(
    var config: ComplianceModuleConfig = ComplianceModuleConfig(),
    var globalVendorList: GlobalVendorList = GlobalVendorList(),
    var nonIabVendorList: List<NonIabVendor>? = null
)

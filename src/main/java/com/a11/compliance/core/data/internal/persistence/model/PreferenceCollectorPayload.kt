/*
 * Describes one persisted payload as a single JSON object: the active regulation, module version,
 * preference collectors and their saved subject preferences, compliance checks, vendor data, a
 * free-form storage map and the selected collector id. Every property except the version defaults
 * to null, and the version defaults to "5.1.0".
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.a11.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class PreferenceCollectorPayload constructor(

    @Json(name = "aR")
    val activeRegulation: Regulations? = null,

    @Json(name = "cMV")
    val complianceModuleVersion: String = "5.1.0",

    @Json(name = "sPC")
    val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,

    @Json(name = "sP")
    val subjectPreferences: Map<String, SubjectPreference>? = null,

    @Json(name = "cC")
    val complianceChecks: List<ComplianceCheck>? = null,

    @Json(name = "nonIAB")
    val nonIabVendors: List<NonIabVendor>? = null,

    @Json(name = "lS")
    val localStorage: Map<String, Any>? = null,

    @Json(name = "gvl")
    val globalVendorList: GlobalVendorList? = null,

    @Json(name = "sPCID")
    val selectedPreferenceCollectorId: String? = null,
)

/*
 * Settings of the compliance module; every field has a default, and only subjectPreferences is a
 * var, so it can be replaced after construction.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class ComplianceModuleConfig(
    val activeRegulation: Regulations? = null,
    val complianceModuleVersion: String = "5.1.0",
    val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    var subjectPreferences: MutableMap<String, SubjectPreference>? = null,
    val complianceChecks: List<ComplianceCheck>? = null
)

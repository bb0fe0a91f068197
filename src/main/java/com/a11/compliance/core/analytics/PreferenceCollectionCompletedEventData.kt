/*
 * Describes the analytics payload sent when preference collection completes, stored in JSON under
 * short keys through the Moshi-generated adapter. Every property has a default, so JSON lacking
 * any key still decodes. The version string is the only non-null property and falls back to its
 * fixed default; the other four fall back to null.
 */
package com.a11.compliance.core.analytics

import com.a11.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.a11.compliance.core.data.internal.persistence.model.Regulations
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreference
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceCollectionCompletedEventData(
    @Json(name = "aR") val activeRegulation: Regulations? = null,
    @Json(name = "cMV") val complianceModuleVersion: String = "5.1.0",
    @Json(name = "sPC") val subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null,
    @Json(name = "sP") val subjectPreferences: Map<String, SubjectPreference>? = null,
    @Json(name = "cC") val complianceChecks: List<ComplianceCheck>? = null
) {
    companion object
}

/*
 * Describes one preference collector for Moshi. Every property has a default, so a missing JSON
 * key falls back to "undefined", false, null, or true for mandatoryToShow. Only show is mutable.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class SubjectPreferenceCollector constructor(
    val id: String = "undefined",
    val version: String = "undefined",
    val editable: Boolean = false,
    var show: Boolean = false,
    val dependsOnEvaluators: List<EvaluatorInfo>? = null,
    val content: String = "undefined",
    val triggerUpdateConfiguration: Boolean = false,
    val mandatoryToShow: Boolean = true,
    val screenId: String = "undefined",
    val payload: Map<String, Any>? = null,
    val queryParams: Map<String, Any>? = null,
)

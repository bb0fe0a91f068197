/*
 * Age group list plus per-group limit modes; both lists required.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AntiAddiction(
    public val ageGroupType: List<AgeGroupType>,
    public val modes: List<AntiAddictionMode>
)

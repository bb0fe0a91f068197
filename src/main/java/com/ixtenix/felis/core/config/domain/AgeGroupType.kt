/*
 * Named age range from minAge to maxAge; every field required.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AgeGroupType(
    public val id: String,
    public val minAge: Int,
    public val maxAge: Int
)

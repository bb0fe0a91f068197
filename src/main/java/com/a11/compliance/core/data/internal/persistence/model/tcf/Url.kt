/*
 * Every field is optional and defaults to null, so an empty object is valid.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class Url(
    val langId: String? = null,
    val privacy: String? = null,
    val legIntClaim: String? = null,
)

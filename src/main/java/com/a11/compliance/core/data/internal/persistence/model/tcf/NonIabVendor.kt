/*
 * Holds one vendor's id, name, consent flag and optional timestamp; only consent has a default,
 * false.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = true)
data class NonIabVendor(
    val id: String,
    val name: String,
    val consent: Boolean = false,
    val timestamp: Long?
) {
    override fun toString(): String {
        return "NonIabVendor(id=$id, name=$name, consent=$consent, timestamp=$timestamp)"
    }
}

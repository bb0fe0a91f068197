/*
 * Models the parsed vendor list document as an immutable value; every property has a default, so a
 * JSON object missing any key still builds one.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonClass
/**
 * Defaults are -1 for the two non-null version ints, null, "undefined", or empty maps; the adapter
 * falls back to them only for keys absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class GlobalVendorList(
    val gvlSpecificationVersion: Int = -1,
    val vendorListVersion: Int? = null,
    val tcfPolicyVersion: Int = -1,
    val lastUpdated: String = "undefined",
    val purposes: Map<String, Purpose> = emptyMap(),
    val specialPurposes: Map<String, Purpose> = emptyMap(),
    val features: Map<String, Feature> = emptyMap(),
    val specialFeatures: Map<String, Feature> = emptyMap(),
    val stacks: Map<String, Stack> = emptyMap(),
    val dataCategories: Map<String, DataCategory> = emptyMap(),
    val vendors: Map<String, Vendor> = emptyMap()
)

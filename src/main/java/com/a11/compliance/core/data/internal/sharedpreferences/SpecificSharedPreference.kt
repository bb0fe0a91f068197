/*
 * Record of one tracked key: its name, group name and stored value class name.
 */
package com.a11.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificSharedPreference(val key: String, val group: String, val valueClass: String)

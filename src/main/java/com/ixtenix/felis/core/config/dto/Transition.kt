/*
 * Immutable pair of required strings, from and to, that Moshi can serialize.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transition(val from: String, val to: String)

/*
 * Holds one popup's settings from config: a required string id, ten nullable Int settings and an
 * optional list of Transition values. Each property is mapped to the short JSON key that
 * PopupSettingsJsonAdapter reads and writes.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only validTransitionList declares a default (null), which is why the generated adapter needs a
 * default mask. Every other argument has to be passed explicitly.
 */
@JsonClass(generateAdapter = true)
data class PopupSettings(
        @Json(name = "id") val id: String,
        @Json(name = "fSSD") val firstStartSilenceDuration: Int?,
        @Json(name = "fSSSC") val firstStartSilenceSessionCount: Int?,
        @Json(name = "pSSD") val prepareSessionSilenceDuration: Int?,
        @Json(name = "pLSSD") val prepareLastShowSilenceDuration: Int?,
        @Json(name = "sSSD") val showSessionSilenceDuration: Int?,
        @Json(name = "sLSSD") val showLastShowSilenceDuration: Int?,
        @Json(name = "dC") val dailyCap: Int?,
        @Json(name = "fSC") val firstStartCap: Int?,
        @Json(name = "aUC") val appUpdateCap: Int?,
        @Json(name = "lSSSC") val lastShowSilenceSessionCount: Int?,
        @Json(name = "sTSIds") val validTransitionList: List<Transition>? = null
)

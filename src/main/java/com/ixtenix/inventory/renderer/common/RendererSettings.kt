/*
 * Holds the per-ad settings the renderer reads, with a Moshi JSON adapter generated for the class.
 */
package com.ixtenix.inventory.renderer.common

import com.squareup.moshi.JsonClass
import app.ads.context.OmSettings as AdClientIndexMap
import app.fullscreen2.EventSender
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Transient properties are left out of JSON and take their defaults when parsed, so values such as
 * orientation or isRewarded must be set in code. receiver is a var because newInstance writes it
 * after construction.
 */
@JsonClass(generateAdapter = true)
data class RendererSettings constructor(
    val enableClickAfter: Duration? = 2.toDuration(DurationUnit.SECONDS),
    val showCloseButtonAfter: Duration? = 5.toDuration(DurationUnit.SECONDS),
    val useInternalBrowser: Boolean = false,
    val useInlineInstall: Boolean = true,
    val isSkipDialogEnabled: Boolean = true,
    val isIgnoreSafeArea: Boolean? = false,
    val preloadInBackground: Boolean? = false,
    // not part of the serialized form
    @Transient val userAgent: String = "",
    @Transient val isFullscreen: Boolean? = false,
    @Transient val isLandscape: Boolean? = false,
    @Transient val isRewarded: Boolean = false,
    @Transient val omSettings: AdClientIndexMap = AdClientIndexMap(),
    @Transient val backPressEnabled: Boolean = true,
    @Transient val mraidLoggingEnabled: Boolean = false,
    @Transient val orientation: Int? = null,
    @Transient var receiver: EventSender? = null,
)

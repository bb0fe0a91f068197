/*
 * Holds one ad unit's settings, with a default for every field and a map of named selector
 * configurations, and resolves its display name to an AdUnits entry.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.api.core.AdUnits
import java.util.Collections
import java.util.MissingResourceException
import com.squareup.moshi.JsonClass
import time.Duration
import kotlin.time.Duration.Companion.minutes

@JsonClass(generateAdapter = true)
data class AdUnit(
        val adSelectorConfigs: Map<String, AdSelectorConfig> = Collections.emptyMap(),

        val displayStrategy: DisplayStrategy = DisplayStrategy(),

        val displayName: String = "",

        val retryLoadInterval: Duration? = 2.minutes,

        val disabledAdLabel: Boolean? = false,

        val loadOnFirstSession: Boolean? = false,

        val enableFirstSelectionReload: Boolean? = false
) {
	/**
	 * The lookup runs on every access, and a name with no AdUnits match throws
	 * MissingResourceException rather than returning null.
	 */
	val adUnits get() = AdUnits.fromString(displayName)
			?: throw MissingResourceException("AdUnit with name $displayName could not be mapped to AdUnits enum item.", null, null)
}

/*
 * Maps each ad adapter kind to the lowercase name that identifies it in configuration, and finds
 * kinds by that name.
 */
package com.ixtenix.inventory.navidad.o7.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
@JsonClass(generateAdapter = false)
@Keep
enum class AdAdapterType(val systemName: String) {
    REWARDED_INTERSTITIAL("rewarded-interstitial"),
    NATIVE_BANNER("native-banner"),
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    DREAM_BUBBLE("dreambubble"),
    AUTO_NEWS("autonews"),
    MANUAL_NEWS("talbevio");

    companion object {
        /**
         * The match ignores case, and a null or unrecognised name returns null instead of
         * throwing.
         */
        fun fromString(systemName: String? = null) = values().find { it.systemName.equals(systemName, ignoreCase = true) }
    }
}

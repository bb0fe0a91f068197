/*
 * Declares the time-summary payload: seven required Long totals, one per named category, with a
 * Moshi adapter generated from its annotation.
 */
package com.ixtenix.felis.core.session.analytics

import com.squareup.moshi.JsonClass
object SessionAnalyticsEvents {
    object TimeSummary {
        @JsonClass(generateAdapter = true)
        data class TimeSummaryData (
            val session: Long,
            val video: Long,
            val interstitial: Long,
            val videoGallery: Long,
            val lanviTec: Long,
            val gameplay: Long,
            val splashAd: Long
        )
    }
}

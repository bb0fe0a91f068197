/*
 * Base tracking record. Each updateElapsedTime call adds the SystemClock.elapsedRealtime
 * milliseconds since resumedAt to elapsedTime, and resumedAt is left out of JSON.
 */
package com.ixtenix.felis.videogallery.core.tracker.model

import android.os.SystemClock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal open class Tracker(
    var elapsedTime: Long = 0
) {
    @Transient var resumedAt = SystemClock.elapsedRealtime()

    fun updateElapsedTime() {
        elapsedTime += SystemClock.elapsedRealtime() - resumedAt
    }

    override fun toString(): String {
        return "elapsedTime=$elapsedTime"
    }
}

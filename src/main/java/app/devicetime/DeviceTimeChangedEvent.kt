/*
 * Analytics event that passes the device clock shift, in milliseconds, to AnalyticsEvent.
 */
package app.devicetime

import app.analytics2.AnalyticsEvent

data class DeviceTimeChangedEvent(val timeDifference: Long)
    : AnalyticsEvent("session-devel", "device-time", 0L, timeDifference, true)

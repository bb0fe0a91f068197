package com.ixtenix.gingersbirthday

import app.billing4.AnalyticsLogger

/** The game screen's network check: its ad dialogs are blocked while the device is offline. */
object NetworkMonitor {
    @JvmStatic
    fun isBlocked(): Boolean = !AnalyticsLogger.isNetworkAvailable(GingersBirthdayApplication.instance)
}

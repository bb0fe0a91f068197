package app.tracking

import app.analytics.Analytics
import app.services2.ComponentHolder

/** The app's tracker manager: its analytics (TrackerManager). */
fun trackerManager(): Analytics = ComponentHolder.getAnalytics()

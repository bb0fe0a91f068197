package app.events

import app.analytics2.AnalyticsEvent

/**
 * Sent when the splash finishes at once because it is not its task's root (or was opened as a
 * separate document): the class names of the task's bottom and top activities.
 */
class SplashTaskEvent(baseActivity: String?, topActivity: String?) :
    AnalyticsEvent("app-devel", "splash-task", param1 = baseActivity, param2 = topActivity)

package app.ads

import app.analytics2.AnalyticsEvent
import app.services2.ComponentHolder

/** The ad services a game-side ad slot reports through (the game wall's native ad): its request log. */
object AdComponents {
    val eventLog: AdRequestLog = AdRequestLog()
}

/** Logs each ad request the game itself makes as one analytics event, through the app component's analytics. */
class AdRequestLog {
    fun logRequest(adType: String) {
        ComponentHolder.analytics.sendEvent(AnalyticsEvent("ad-request", adType))
    }
}

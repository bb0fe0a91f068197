package sessionevents

import app.analytics2.AnalyticsEvent

/**
 * A new app session starts: after the app was away for over 3 minutes, with the last session's length in
 * milliseconds as the elapsed time; with none, the first session.
 */
class SessionEvent(previousSessionMillis: Long? = null) :
    AnalyticsEvent("session", "start", elapsedTime = previousSessionMillis)

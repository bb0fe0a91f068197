package app.analytics.events

/** Logged each time the game wall is opened from the main scene. */
class IxbeNiaShownEvent : AnalyticsEvent("ixbe-nia", "shown")

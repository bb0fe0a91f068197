package app.analytics

/** The app's analytics event (app.analytics2.AnalyticsEvent) under the package these callers import. */
typealias AnalyticsEvent = app.analytics2.AnalyticsEvent

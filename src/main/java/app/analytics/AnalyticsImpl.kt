package app.analytics

/** The connectivity check casts the analytics service to its implementation under this name. */
typealias AnalyticsImpl = TrackerManager

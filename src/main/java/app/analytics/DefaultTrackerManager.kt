package app.analytics

/** The default tracker manager is the app's analytics implementation. */
typealias DefaultTrackerManager = TrackerManager

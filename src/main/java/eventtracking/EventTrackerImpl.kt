package eventtracking

/** The event tracker's implementation is the analytics' (TrackerManager, which Felis.eventTracker() gives). */
typealias EventTrackerImpl = app.analytics.TrackerManager

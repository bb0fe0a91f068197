package eventtracking

/** The app's event tracker is its analytics. */
typealias EventTracker = app.analytics.Analytics

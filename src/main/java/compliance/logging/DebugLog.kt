package compliance.logging

/** The compliance code's name for the app's debug file log. */
typealias DebugLog = app.logging.Log2

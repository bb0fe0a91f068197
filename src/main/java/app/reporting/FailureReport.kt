package app.reporting

/** A non-fatal failure reported with the text whose handling failed, e.g. a notification that didn't parse. */
class FailureReport(text: String, cause: Throwable) : Exception("Failed to handle: $text", cause)

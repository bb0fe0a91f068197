package app.billing2

/** A failed billing service connection, as the connection manager catches it. */
typealias CatchContinuation = app.billing6.BillingException

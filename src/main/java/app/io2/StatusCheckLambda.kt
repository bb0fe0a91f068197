package app.io2

/** The block that reads a network response while it is still open. */
typealias StatusCheckLambda = suspend (NetworkResponse) -> Any?

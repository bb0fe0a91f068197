package checks

/** The checks on provided values, as the user support dialog names them. */
typealias NullChecks = app.inject.ComponentChecks

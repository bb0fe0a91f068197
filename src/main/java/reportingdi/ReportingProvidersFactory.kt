package reportingdi

/** The error-reporting module's list of crash reporters (Bugly and Bugsnag), each loaded with the context. */
typealias ReportingProvidersFactory = app.services3.LoaderListProvider

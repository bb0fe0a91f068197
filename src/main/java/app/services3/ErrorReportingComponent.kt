package app.services3

/** The error-reporting module's component; FelisErrorReporting keeps the one that its load made. */
class ErrorReportingComponent

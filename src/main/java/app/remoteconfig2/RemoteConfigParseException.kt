package app.remoteconfig2

import app.analytics2.AnalyticsEvent

/**
 * Event for exceptions thrown while parsing remote configurations
 */
internal class RemoteConfigParseException : AnalyticsEvent {

    /**
     * Short event carrying the base URL, the exception's string form and the elapsed time.
     */
    constructor(baseUrl: String, e: Exception, l: Long?) : super(
        groupId = "remote-config",
        eventId = "request-parse-error",
        elapsedTime = l,
        alwaysEnabled = true,
        param1 = "31.6.5",
        param2 = "$baseUrl:$e",
        immediate = true,
    )

    /**
     * Detailed event with the full stack trace and raw data, under its own group id.
     */
    constructor(e: Exception, baseUrl: String, data: String) : super(
        groupId = "remote-config-error",
        eventId = "request-parse-error-details",
        data = data,
        param1 = "31.6.5",
        param2 = "$baseUrl:${e.stackTraceToString()}",
        immediate = true,
    )
}

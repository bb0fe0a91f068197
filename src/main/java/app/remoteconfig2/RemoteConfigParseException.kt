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

    /**
     * The download events' form, in the same fields as the two above: the SDK version in param1,
     * the service URL or the error detail in param2, the config's timestamp as the elapsed time
     * and the response details as data. Error events are always enabled ([connectionStatus]) and
     * sent at once ([startRequest]).
     */
    constructor(
        category: String,
        action: String,
        originTs: Long? = null,
        sdkVersion: String? = null,
        serviceUrl: String? = null,
        errorDescription: String? = null,
        errorDetail: String? = null,
        connectionStatus: Boolean = false,
        startRequest: Boolean = false,
    ) : super(
        groupId = category,
        eventId = action,
        elapsedTime = originTs,
        alwaysEnabled = connectionStatus,
        param1 = sdkVersion,
        param2 = serviceUrl ?: errorDetail,
        data = errorDescription,
        immediate = startRequest,
    )

    /** The config load's result event: [success] makes it always enabled, [important] sends it at once. */
    constructor(
        groupId: String,
        eventId: String,
        configId: Long?,
        success: Boolean,
        sdkVersion: String,
        baseUrl: String,
        important: Boolean,
    ) : this(groupId, eventId, configId, sdkVersion, baseUrl, connectionStatus = success, startRequest = important)
}

package events

/** The app's analytics event (app.analytics2.AnalyticsEvent) under the package these callers import. */
typealias AnalyticsEvent = app.analytics2.AnalyticsEvent

/**
 * The video gallery's and the game wall's form: [screenSource] and [action] are the group and
 * event ids, [timeSpent] the elapsed time, [label] and [value] the first two text params, the
 * second and third values the two counts (params 3 and 4), [fourValue] the fifth param and
 * [fiveValue] the event's JSON data.
 */
fun AnalyticsEvent(
    screenSource: String,
    action: String,
    label: String? = null,
    value: String? = null,
    secondValue: Number? = null,
    thirdValue: Number? = null,
    fourValue: String? = null,
    fiveValue: String? = null,
    timeSpent: Long? = null,
) = app.analytics2.AnalyticsEvent(
    groupId = screenSource,
    eventId = action,
    elapsedTime = timeSpent,
    data = fiveValue,
    param1 = label,
    param2 = value,
    param3 = secondValue?.toLong(),
    param4 = thirdValue?.toLong(),
    param5 = fourValue,
)

/**
 * The video player's form of the same event: [viewType] and [kind] are the group and event ids,
 * [duration] the elapsed time, [videoId] the value, [sequence] the second value, [playlistId] the
 * fifth param and [payload] the JSON data.
 */
fun AnalyticsEvent(
    viewType: String,
    kind: String,
    duration: Long? = null,
    label: String? = null,
    videoId: String? = null,
    sequence: Long? = null,
    playlistId: String? = null,
    payload: String? = null,
) = AnalyticsEvent(
    screenSource = viewType,
    action = kind,
    label = label,
    value = videoId,
    secondValue = sequence,
    fourValue = playlistId,
    fiveValue = payload,
    timeSpent = duration,
)

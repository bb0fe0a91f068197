package events

/**
 * One Navidad analytics event, in the order its subclasses pass the values: the event id, its
 * group, the ad unit, the provider, the session id and time, a fifth free parameter, the JSON
 * details, the elapsed time and whether the event may be switched off.
 */
open class NavidadEvent(
    val eventId: String,
    val groupId: String,
    val p1: String?,
    val provider: String?,
    val sessionId: Long?,
    val sessionTime: Long?,
    val param5: String?,
    var data: String?,
    val elapsedTime: Long?,
    val notAlwaysEnabled: Boolean,
)

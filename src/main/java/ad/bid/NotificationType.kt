package ad.bid

/** Why an RTB notification is sent: the winning bid loaded, or a bid lost. */
enum class NotificationType {
    LOAD,
    MISS,
}

/** NotificationTracker's name for the same reason. */
typealias NetworkLookup = NotificationType

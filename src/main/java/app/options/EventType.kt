package app.options

/**
 * Kinds of events that are passed on to the external trackers.
 */
enum class EventType {
    NEW_SESSION,
    AD_REVENUE,
    ACCOUNT_SIGNED_IN,
    CN_PRIVACY_PASSED,
    CN_ACCOUNT_PURCHASE
}

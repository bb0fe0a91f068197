package app.notification

/** The notification lifecycle observer names the locator's notification builder so. */
typealias NotificationBuilder = AdRuleJsonAdapter

package app.analytics

/** The tracker manager's mapper for events kept in the legacy analytics format. */
class LegacyMapper

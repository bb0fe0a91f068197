package app.adconfig

/** The ad config session's store, as ConfigProvider implements it. */
typealias SessionComponent = SessionConfig

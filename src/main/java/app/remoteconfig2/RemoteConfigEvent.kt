package app.remoteconfig2

/** The remote config's parse error event under the name the config tasks send it by. */
internal typealias RemoteConfigEvent = RemoteConfigParseException

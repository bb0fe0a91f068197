package app.remoteconfig

/** The download that service discovery runs against each base URL it tries: the URL in, the config body out. */
typealias ConfigDownloadSuspend = suspend (String) -> String

package app.config

import app.remoteconfig.RemoteConfigManager

/** The connectivity check casts the config to its implementation under this name. */
typealias ConfigImpl = RemoteConfigManager

package app.ads

/** The remote config whose ads section the splash flow reads. */
typealias AdConfigManager = app.remoteconfig.ItemCache

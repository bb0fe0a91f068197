package app.adconfig

/** The ad config's store as ConfigManager and its load and save steps use it. */
typealias AdConfigManager = ConfigProvider

package app.remoteconfig

/**
 * The app's remote config as the parts read it (RemoteConfigManager).
 */
interface AppConfig

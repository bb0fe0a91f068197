package app.timing

/** The remote config's mapper that the view model factory hands RemoteConfigManager. */
class ConfigMapper

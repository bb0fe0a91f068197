package app.config.data

/** The remote config's load states (NoneConfig, OptionalConfig, DefaultConfig), as the connectivity test observes them. */
typealias ConfigSignal = app.config.ConfigBase

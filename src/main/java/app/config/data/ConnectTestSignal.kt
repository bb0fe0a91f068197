package app.config.data

/** The loaded config's state (DefaultConfig), which starts the connectivity test. */
typealias ConnectTestSignal = app.config.DefaultConfig

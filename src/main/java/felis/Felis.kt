package felis

/** The app's remote config as the ads read it: its ads section, loaded and observed. */
typealias Felis = app.remoteconfig.ItemCache

package app.config

/** The device settings of the remote config, as the obstruction controller observes them. */
typealias DeviceInfo2 = DeviceInfo

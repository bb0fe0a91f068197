package app.config

/** Which device info the app collects, as the config's deviceInfo.mode names it. */
enum class DeviceInfoMode {
    None,
    Local,
    Remote,
    All,
}

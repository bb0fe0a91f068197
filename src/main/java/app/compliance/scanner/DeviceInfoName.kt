package app.compliance.scanner

/** The device info (class DeviceInfo2) under the name the crash reporter and performance tracker import. */
typealias DeviceInfo = DeviceInfo2

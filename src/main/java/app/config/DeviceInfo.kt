/*
 * Device section of ConfigRoot, also read through its safeArea property; only
 * disabledNotifications is required.
 */
package app.config

data class DeviceInfo(
    val displayObstructions: DisplayObstructions?,  // optional
    val disabledNotifications: DeviceInfoMode,  // required
    val anrWatchDog: AnrWatchDogConfig?  // optional
)

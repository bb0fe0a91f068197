package app.config

/**
 * The remote config's sharing section: with allPlatformsEnabled the sharing overlay offers every
 * share target the device has, else only the gallery. Until a config gives it, it is off.
 */
data class SharingSettings(val allPlatformsEnabled: Boolean = false)

package app.config

/**
 * The loaded remote config's settings, read without suspending (the sharing overlay reads them while
 * it builds its list); each section has its defaults until a config is loaded.
 */
class RemoteSettings(private val root: ConfigRoot?) {
    fun sharingSettings(): SharingSettings = root?.sharingSettings ?: SharingSettings()
}

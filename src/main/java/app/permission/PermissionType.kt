package app.permission

/**
 * The runtime permissions that the app asks for. textId is the explanation shown before the system
 * prompt, deniedTextId the one shown after a denial; requestName is the name callers look a type up by.
 */
enum class PermissionType(
    val manifestPermission: String,
    private val name_: String,
    val textId: Int?,
    private val icon: String?,
    private val deniedText: Int?,
) {
    CAMERA("android.permission.CAMERA", "Camera", R.string.permission_rationale_camera, null, R.string.permission_denied_camera),
    MICROPHONE("android.permission.RECORD_AUDIO", "Microphone", R.string.permission_rationale_microphone, null, R.string.permission_denied_microphone),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", "Storage", R.string.permission_rationale_storage, null, R.string.permission_denied_storage),
    NOTIFICATIONS("android.permission.POST_NOTIFICATIONS", "Notifications", R.string.permission_rationale_notifications, null, R.string.permission_denied_notifications);

    @get:JvmName("requestName")
    val requestName: String get() = name_

    @get:JvmName("iconName")
    val iconName: String? get() = icon

    val manifestName: String get() = manifestPermission

    /** The key of the request count in the legacy preferences. */
    val prefKey: String get() = "permission_$name_"

    fun getRequestName(): String = name_

    fun getIconName(): String? = icon

    fun getCountKey(): String = manifestPermission

    fun getRationaleTextId(): Int? = textId

    fun getDeniedTextId(): Int? = deniedText

    companion object {
        @JvmStatic
        fun fromName(name: String): PermissionType = entries.first { it.name_ == name }

        @JvmStatic
        fun fromManifestName(manifestPermission: String): PermissionType =
            entries.first { it.manifestPermission == manifestPermission }
    }
}

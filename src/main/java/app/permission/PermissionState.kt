package app.permission

/** Where a runtime permission stands; callers match on the ordinals. */
enum class PermissionState {
    GRANTED,
    NOT_AVAILABLE_TO_REQUEST,
    AVAILABLE_TO_REQUEST,
}

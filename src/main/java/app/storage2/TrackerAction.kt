package app.storage2

/**
 * Why a gallery video or session ended; label is the value the tracker sends.
 */
enum class TrackerAction(val label: String) {
    Auto("auto"),
    Back("back"),
    Complete("complete"),
    Exit("exit"),
    Iap("iap"),
    Manually("manually"),
    NewVideoStart("new-video-start"),
    SwitchScreen("switch-screen"),
}

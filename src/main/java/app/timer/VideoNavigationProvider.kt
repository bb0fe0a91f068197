package app.timer

/** A video ad view with its controls: mute, close and the countdown. */
interface VideoNavigationProvider {
    val videoNavigation: VideoNavigationView
}

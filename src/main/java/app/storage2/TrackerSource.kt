package app.storage2

/**
 * The kind of gallery a tracker session was started for.
 */
enum class TrackerSource {
    JwPlayer,
    WebView,
    ExternalApp,
}

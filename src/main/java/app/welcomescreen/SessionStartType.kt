package app.welcomescreen

/** How the session that shows the welcome screen began: the app was still in memory, or it was started anew. */
enum class SessionStartType {
    HotStart,
    ColdStart,
}

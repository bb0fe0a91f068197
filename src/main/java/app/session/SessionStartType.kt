package app.session

/** The welcome screen's session start type under the name the welcome flow imports. */
typealias SessionStartType = app.welcomescreen.SessionStartType

package P3

/** The player as the video gallery's event tracker takes it. */
typealias c = app.ui.PlayerContext

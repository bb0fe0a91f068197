package P3

/** The player's UI components, as the video gallery's screens name them. */
typealias e = ui.UiComponent

package app.click

/** The game scene's name for the shared click listener; kind 5 opens the privacy banner's policy page. */
typealias ClickAction = app.playlist.ItemClickListener

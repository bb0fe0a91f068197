package media

/** The player's JSON type adapter, which the web view factory hands to the player's bridge. */
typealias MediaController = app.graphics.TypeAdapter

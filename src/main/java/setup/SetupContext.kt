package setup

/** The player web view's client, which the web view factory sets up before the player's bridge. */
typealias SetupContext = app.web.ResourceWebViewClient

package events

/** The player web view's cue bridge, which passes the page's events on. */
typealias EventDispatcher = app.registry.WebCueBridge

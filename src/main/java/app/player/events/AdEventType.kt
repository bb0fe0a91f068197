package app.player.events

/** The player's ad events under the package its Kotlin callers import them from. */
typealias AdEventType = app.player.type.AdEventType

package app.ads

/** The ad event handler under the package the game wall adapter imports it from. */
typealias AdEventHandler = app.ads8.AdEventHandler

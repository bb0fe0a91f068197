package V9

/** The ad event tracker, under the package the ads11 factory imports it from. */
typealias AdEventTracker = app.navidad.events.AdEventTracker

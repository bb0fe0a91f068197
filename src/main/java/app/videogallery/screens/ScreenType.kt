package app.videogallery.screens

/** The gallery's screen type (app.ads2.ScreenType) under the package this caller imports. */
typealias ScreenType = app.ads2.ScreenType

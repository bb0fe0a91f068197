package app.videogallery.tracking

/** The gallery's screen type (app.ads2.ScreenType) under the package the playlist's selection callback imports. */
typealias ServiceType = app.ads2.ScreenType

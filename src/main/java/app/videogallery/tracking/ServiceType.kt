package app.videogallery.tracking

/** Where a gallery video was started from (app.storage2.ScreenType), under the package the playlist's selection callback imports. */
typealias ServiceType = app.storage2.ScreenType

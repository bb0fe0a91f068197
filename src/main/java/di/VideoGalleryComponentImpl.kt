package di

/** The video gallery's component, as the player screen casts it. */
typealias VideoGalleryComponentImpl = app.activity.AppComponent

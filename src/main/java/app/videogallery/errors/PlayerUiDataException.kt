package app.videogallery.errors

/** A page that the web view screen was asked to show and that the app's assets don't hold. */
class PlayerUiDataException(message: String) : RuntimeException(message)

package app.storage2

/**
 * The video gallery tracker as the routes and services hold it; VideoGalleryTracker is the one
 * implementation, which callers cast to.
 */
interface Tracker2

typealias GalleryTracker = Tracker2

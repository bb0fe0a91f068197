package app.storage2

/** The video gallery tracker under the name the player screens cast it to. */
internal typealias VideoGalleryTrackerImpl = VideoGalleryTracker

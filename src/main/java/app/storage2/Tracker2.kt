package app.storage2

import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker

/**
 * The video gallery tracker as the routes and services hold it; VideoGalleryTracker is the one
 * implementation, which callers cast to.
 */
interface Tracker2 {
    /** A gallery screen opened; the playlist screen names its playlist. */
    fun onScreenOpen(screen: VideoGalleryTracker.Screen, playlistId: String? = null)

    /** A video of [playlistId] was picked on a gallery screen; [trigger] is where, kept for the video's start. */
    fun onVideoSelected(playlistId: String?, trigger: ScreenType)
}

typealias GalleryTracker = Tracker2

package com.ixtenix.felis.videogallery.core.tracker

/**
 * The video gallery's tracker; [Screen] names the gallery screens that it reports.
 */
interface VideoGalleryTracker {
    enum class Screen {
        ShowCase,
        Playlist,
        Player,
    }
}

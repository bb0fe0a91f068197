package playlist

/** What the playlist screen shows: the gallery config and the playlist. */
typealias PlaylistData = videogallery.playlist.PlaylistData2

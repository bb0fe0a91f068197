package app.playback

/** The connectivity monitor's listener (NetworkListener) under the name its notify steps use. */
typealias PlaybackControl = app.connectivity2.NetworkListener

package databinding

/** The playlist screen's views (banner frame, header, list and title) stand in bindings.HeaderBinding. */
typealias ObfuscatedPlaylistBinding = bindings.HeaderBinding

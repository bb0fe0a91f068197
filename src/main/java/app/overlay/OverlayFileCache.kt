package app.overlay

/** The video ads' download cache under the name the renderer's cache builder gives it. */
typealias OverlayFileCache = OverlayProvider

package app.overlay

import app.ads10.SharingOverlay

/** The sharing overlay's fallback state; the overlay creates it with each panel and drops it on hide. */
class FallbackController(private val overlay: SharingOverlay)

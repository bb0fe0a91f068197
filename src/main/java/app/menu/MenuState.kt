package app.menu

/** The image painter's state (Coil's AsyncImagePainter.State) that the image's state callback gets. */
typealias MenuState = coil3.compose.AsyncImagePainter.State

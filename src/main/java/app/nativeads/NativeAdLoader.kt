package app.nativeads

/** The native ad's loader (the ads session's native ad slot), as the game wall shows its ad through it. */
typealias NativeAdLoader = app.loader.LoaderScreen

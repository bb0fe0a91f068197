package app.icons

/** The welcome screen's view model, as the banner's icon list callback names it. */
typealias IconPrefetcher = welcomescreen.WelcomeScreenViewModel

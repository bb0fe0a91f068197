package app.splash

/** The splash ad that the inventory holds (its splash ViewComponent), as the splash flow drives it. */
typealias SplashAd = player.injection.ViewComponent

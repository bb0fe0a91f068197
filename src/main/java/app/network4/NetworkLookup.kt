package app.network4

/** The loading screen's splash-ad step, as the login flow and the game activity name it. */
typealias NetworkLookup = app.login.flow.SplashAdController

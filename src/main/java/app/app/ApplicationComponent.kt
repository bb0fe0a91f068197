package app.app

/** The application-wide coroutine scope that the app component hands out (components.ApplicationComponent). */
typealias ApplicationComponent = components.ApplicationComponent

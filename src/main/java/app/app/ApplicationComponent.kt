package app.app

/** The application-wide component is the app's component (app.component.AppComponentImpl). */
typealias ApplicationComponent = app.component.AppComponentImpl

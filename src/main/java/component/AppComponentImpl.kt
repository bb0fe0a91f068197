package component

/** The app component, as the user support dialog names it. */
typealias AppComponentImpl = app.component.AppComponentImpl

package app.component

/** The component holder under the name that the splash and others import; it is app.services2.ComponentHolder. */
typealias ComponentHolder = app.services2.ComponentHolder

/** The app's component with all its services. */
val component: AppComponentImpl
    get() = app.services2.ComponentHolder.getInstance()

package app.component

import loader.Loader

/**
 * A part of the app that is loaded with a value (a context) before use, and keeps the app
 * component and the settings it was loaded with.
 */
abstract class LoadableComponent<T> : Loader<T> {
    var component: Any? = null

    var config: Any? = null
}

package app.core

import app.component.AppComponent2
import app.services2.ComponentHolder

/** The app component, as the module factories (welcome screen, remote services, settings) take it. */
object CoreComponentHolder {
    @JvmStatic
    fun get(): AppComponent2 = ComponentHolder.component
}

package app.component

import android.content.Context
import app.factory.ApplicationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The app's component as its callers see it: the services that every part reads. The one
 * implementation is AppComponentImpl, which FelisInitProvider creates at start-up.
 */
interface AppComponent2 : CoreServices {
    val context: Context

    fun applicationState(): ApplicationState

    /** The dispatcher for background work (player release, file work). */
    fun backgroundDispatcher(): CoroutineDispatcher

    /** The dispatcher of the network requests. */
    fun networkDispatcher(): CoroutineDispatcher

    /** A new scope on the default dispatcher (background computation). */
    fun defaultScope(): CoroutineScope

    /** A new scope on the main thread. */
    fun mainScope(): CoroutineScope

    companion object {
        @JvmStatic
        fun getInstance(): AppComponent2 = AppComponentImpl.getInstance()
    }

    /** The application-wide coroutine scope (the billing graph's purchase queue and connection). */
    fun applicationComponent(): components.ApplicationComponent

    /** The same application-wide scope, under the paid-user check's name. */
    fun defaultComponent(): components.ApplicationComponent
}

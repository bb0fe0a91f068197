package app.component

import android.content.Context

/**
 * The app's component as its callers see it: the services that every part reads. The one
 * implementation is AppComponentImpl, which FelisInitProvider creates at start-up.
 */
interface AppComponent2 {
    val context: Context

    companion object {
        @JvmStatic
        fun getInstance(): AppComponent2 = AppComponentImpl.getInstance()
    }
}

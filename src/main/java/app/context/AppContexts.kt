package app.context

import android.content.Context
import app.component.AppComponentImpl

/** The application context as the compliance SDK hands it to its component. */
class AppContextProviderImpl(val context: Context)

/** The compliance SDK's source of the application context: the app component's. */
object AppContexts {
    @JvmStatic
    fun get(): AppContextProviderImpl = AppContextProviderImpl(AppComponentImpl.getInstance().context)
}

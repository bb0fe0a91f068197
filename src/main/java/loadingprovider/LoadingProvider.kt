package loadingprovider

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

/**
 * The loading screen's preferences (each user's last authentication time), from the app's context that
 * [contextProvider] gives.
 */
class LoadingProvider(private val contextProvider: Provider<*>) : Provider<SharedPreferences> {
    override fun get(): SharedPreferences =
        (contextProvider.get() as Context).getSharedPreferences("FelisLoadingScreen", Context.MODE_PRIVATE)
}

/*
 * Answers whether the device has a usable network by reading the active network's capabilities
 * from the system connectivity service; the base monitor supplies the listeners and callback.
 */
package app.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.logging.Log2
import kotlinx.coroutines.CoroutineScope

class ConnectivityNetworkChecker(
    context: Context,
    scope: CoroutineScope
) : NetworkMonitor(context, scope) {
    public override fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Stays null unless the capabilities were read, so the fallback below applies only when
        // the lookup threw.
        var isNetworkAvail: Boolean? = null
        try {
            // No active network or no capabilities gives false; otherwise either the internet or
            // the validated capability counts as available.
            return connectivityManager.activeNetwork?.let { activeNetwork ->
                connectivityManager.getNetworkCapabilities(activeNetwork)?.let {
                    isNetworkAvail =
                        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                || it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    isNetworkAvail
                }
            } ?: false
        } catch (se: SecurityException) {
            if (Log2.isEnabled) {
                Log2.fileLogger.log("Getting network capabilities failed")
            }
        }
        // Without permission to read the capabilities the network is assumed to be available
        return isNetworkAvail ?: true
    }
}

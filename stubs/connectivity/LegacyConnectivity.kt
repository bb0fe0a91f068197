// Stand-in for Bugsnag's connectivity watcher below API 24 (the library's own is internal to it):
// it registers the tree's connectivity-change receiver and answers from the active network.
package connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.bugsnag.android.n_2
import com.bugsnag.android.u_2
import com.bugsnag.android.w_2

@Suppress("DEPRECATION")
class LegacyConnectivity(
    private val context: Context,
    private val manager: ConnectivityManager,
    callback: n_2?,
) : u_2 {
    private val receiver = w_2(this, callback)

    override fun n() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun s(): Boolean = manager.activeNetworkInfo?.isConnectedOrConnecting ?: false

    override fun x(): String {
        val info = manager.activeNetworkInfo ?: return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
            else -> "cellular"
        }
    }
}

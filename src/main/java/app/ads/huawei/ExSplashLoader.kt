/*
 * Process-wide singleton that holds the splash service state: the last activity (held weakly), the
 * last listener, one shared connection, and the loaded and bound flags. load stores the activity
 * and listener. It then either reports onShown at once when loaded is set, or binds the service,
 * waits up to 2000 ms for it to connect, and afterwards reports onReward.
 */
package app.ads.huawei

import android.app.Activity
import android.content.Context
import android.content.Intent
import flow.AdError2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.lang.ref.WeakReference

object ExSplashLoader {

    var loaded = false
    /**
     * lateinit: reading it before the first load call throws UninitializedPropertyAccessException.
     */
    lateinit var contextRef: WeakReference<Activity>
    var listener: ExSplashAdListener? = null
    var bound = false
    /**
     * One connection and one deferred serve the object's whole lifetime. Once the deferred has
     * completed, every later await returns at once.
     */
    val connection = ExSplashServiceConnection().apply {
        deferred = CompletableDeferred()
    }

    suspend fun bindService(context: Context) {
        val connectIntent = Intent(
            "com.huawei.hms.ads.EXSPLASH_SERVICE"
        ).setPackage("com.huawei.hwid")
        // bound records whether bindService accepted the request, not whether the service has
        // connected.
        bound = context.bindService(connectIntent, connection, Context.BIND_AUTO_CREATE)
        // If onServiceConnected has not completed the deferred within 2000 ms, withTimeout throws
        // TimeoutCancellationException, which load catches.
        withTimeout(2000L) {
            serviceConnectCoroutine(connection)
        }
    }

    suspend fun load(context: Activity, listener: ExSplashAdListener?) {
        this.contextRef = WeakReference(context)
        this.listener = listener
        if (loaded) {
            listener?.onShown()
        } else {
            try {
                bindService(context)
            } catch (e: TimeoutCancellationException) {
            }
            // Reported after binding, whether or not the service connected in time.
            this.listener?.onReward(AdError2(9, "exsplash load failed"))
        }
    }
}

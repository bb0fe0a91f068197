/*
 * ServiceConnection that wraps the bound binder as an ExSplashService, turns on user info for it,
 * and completes the deferred that serviceConnectCoroutine waits on.
 */
package app.ads.huawei

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.huawei.hms.ads.ExSplashService
import kotlinx.coroutines.CompletableDeferred

class ExSplashServiceConnection : ServiceConnection {

    /**
     * Must be assigned before binding; ExSplashLoader sets it when it creates its connection.
     */
    lateinit var deferred: CompletableDeferred<Unit>
    var service: ExSplashService? = null

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        this.service = ExSplashService.Stub.asInterface(service)
        // The deferred is completed only if asInterface returns non-null. Otherwise waiters stay
        // suspended until the loader's timeout.
        this.service?.apply {
            enableUserInfo(true)
            deferred.complete(Unit)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}

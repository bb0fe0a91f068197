/*
 * Tracks whether the device has a usable network by caching a state snapshot that is recomputed
 * from ConnectivityManager at most every 20 seconds, or sooner once the check time is zeroed.
 * While the process lifecycle is resumed, a NetworkStateCallback of kind 0 receives system events,
 * zeroes the check time and launches notify or delayed-check coroutines on the monitor's scope. A
 * read that finds no connection on resume, and every lost network, schedules
 * delayedConnectivityCheck through checkJob. Any earlier pending check is cancelled first, so only
 * one is pending at a time.
 */
package app.connectivity2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.factory.ApplicationState
import app.factory.ProcessLifecycleProvider
import dorsatia.ServiceFactory as IndexedFunction
import app.init.AdClientIndexMap as SwitchSupplier
import app.lifecycle2.SynchronizedListUtils
import com.bumptech.glide.g_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConnectivityMonitor(
    val context: Context,
    applicationState: ApplicationState,
    val scope: CoroutineScope,
    val defaultDispatcher: CoroutineDispatcher,
) : ConnectivityObserver, DefaultLifecycleObserver {
    /**
     * Resolved on each use through value and then cast to ConnectivityManager.
     */
    private val connectivityManager: Lazy<*>
    /**
     * The pending delayed recheck, which sets this back to null itself once its delay has passed.
     */
    var checkJob: Job? = null
    private val lock: Any
    private var cachedState: NetworkState? = null
    /**
     * Elapsed-realtime milliseconds of the last recompute; the lifecycle methods, the callback and
     * the delayed check set it to 0 so the next read recomputes.
     */
    var lastCheckTime: Long = 0L
    @JvmField val listeners: ArrayList<NetworkListener>
    private val networkCallback: NetworkStateCallback
    init {
        this.connectivityManager = g_2.l(SwitchSupplier(this, 14))
        this.listeners = ArrayList<NetworkListener>()
        this.lock = Any()
        this.networkCallback = NetworkStateCallback(this, 0)
        // The cast throws ClassCastException unless the application state is a
        // ProcessLifecycleProvider; observing that lifecycle is what drives the pause and resume
        // registration below.
        val lifecycle = (applicationState as ProcessLifecycleProvider).currentLifecycle()
        lifecycle.addObserver(this)
    }

    override fun addListener(listener: NetworkListener) {
        SynchronizedListUtils.addSynchronized(this.listeners, listener)
    }

    /** The state under the name the ad config's retries read it. */
    val connectivityState: NetworkState
        @JvmName("connectivityState") get() = getConnectivityState()

    /** The current state under the name the main scene's state reads. */
    val state: NetworkState get() = getConnectivityState()

    /**
     * Example: a state computed at 100000 ms is returned by a read at 115000 ms (a difference of
     * 15000) and recomputed by a read at 120000 ms. With lastCheckTime at 0, any read after the
     * first 20 seconds of uptime recomputes.
     */
    override fun getConnectivityState(): NetworkState {
        synchronized(this.lock) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The cached state is recomputed at most every 20 seconds.
            if (this.cachedState == null || elapsedRealtime - this.lastCheckTime >= 20000L) {
                val logger = ConnectivityLog.LOG
                this.cachedState = computeConnectivityState()
                this.lastCheckTime = elapsedRealtime
            }
        }
        val state = this.cachedState
        return state!!
    }

    override fun removeListener(listener: NetworkListener) {
        SynchronizedListUtils.removeSynchronized(this.listeners, listener)
    }

    /**
     * The first flag is set by an INTERNET or VALIDATED capability, the second only by VALIDATED
     * and the third by Wi-Fi transport. With no active network the capabilities are null and all
     * three flags are false.
     */
    fun computeConnectivityState(): NetworkState {
        val networkCapabilities: NetworkCapabilities? =
            try {
                val activeNetwork = (connectivityManager.value as ConnectivityManager).activeNetwork
                if (activeNetwork != null) {
                    (connectivityManager.value as ConnectivityManager).getNetworkCapabilities(activeNetwork)
                } else {
                    null
                }
            } catch (e: SecurityException) {
                val logger = ConnectivityLog.LOG
                // If the capability query is refused, the result has its first two flags true and
                // its third false instead of the exception propagating.
                return NetworkState(true, true, false, IndexedFunction(16))
            }
        return NetworkState(
            networkCapabilities != null &&
                (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)),
            networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
            SwitchSupplier(networkCapabilities, 13),
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Unregistering a callback that is not registered throws IllegalArgumentException; catching it
     * keeps a pause without an earlier successful registration from crashing.
     */
    override fun onPause(owner: LifecycleOwner) {
        try {
            (connectivityManager.value as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        } catch (e: SecurityException) {
            val logger = ConnectivityLog.LOG
        } catch (e: IllegalArgumentException) {
            val logger = ConnectivityLog.LOG
        }
        // Zeroing makes the first read after resume recompute rather than return a state cached
        // before the pause.
        lastCheckTime = 0L
    }

    /**
     * The fresh read decides whether to start a delayed recheck straight away. The callback is
     * registered only for networks that offer INTERNET, and registration errors are swallowed, so
     * after a failed registration only reads update the state.
     */
    override fun onResume(owner: LifecycleOwner) {
        lastCheckTime = 0L
        if (!getConnectivityState().connected) {
            checkJob?.cancel()
            checkJob = scope.launch(defaultDispatcher) { delayedConnectivityCheck(this@ConnectivityMonitor) }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try {
            (connectivityManager.value as ConnectivityManager).registerNetworkCallback(request, networkCallback)
        } catch (e: SecurityException) {
            val logger = ConnectivityLog.LOG
        } catch (e: RuntimeException) {
            val logger = ConnectivityLog.LOG
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}

package ads.core.lifecycle

import i9.AdProvider
import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.bidding.AdBridge
import breadcrumbs.BreadcrumbType
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.inventory.api.core.AdUnits
import connectivity.ConnectivityObserver
import app.connectivity2.NetworkListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.lifecycle2.addSynchronized
import app.lifecycle2.removeSynchronized
import app.remoteconfig.AppConfig
import app.session2.SessionEndListener
import app.session2.SessionManager2
import app.session2.SessionProvider
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Base class for a full-screen ad unit. It keeps the load and show callbacks and the
 * event timestamps, and starts loading on lifecycle, session and network events.
 *
 * Only the calls that touch the ad itself ([prepareAd], [createInterstitialAd],
 * [createRewardedAd], [updateSession], …) are abstract.
 */
abstract class AdLifecycleController :
    DefaultLifecycleObserver,
    SessionEndListener,
    NetworkListener,
    AudioController {
    /**
     * The lateinit fields below must be assigned before any lifecycle, load or show call; reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var environmentInfo: AppConfig
    lateinit var activity: Activity

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var session: SessionProvider

    /** The session as the SessionManager2 it is; any other SessionProvider makes the cast throw. */
    val sessionManager: SessionManager2 get() = session as SessionManager2

    lateinit var connectivityObserver: ConnectivityObserver

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var lifecycle: Lifecycle

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var defaultScope: CoroutineScope

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var mainScope: CoroutineScope

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    lateinit var mainDispatcher: CoroutineDispatcher

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    var adsConfig: Ads? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    var adUnit: AdProvider? = null

    /** The ads config under the name the config observer sets and the interstitial reads. */
    var ads: Ads?
        get() = adsConfig
        set(value) {
            adsConfig = value
        }

    val loading = AtomicBoolean()
    /**
     * Set when a load is asked for while offline, so that onNetworkAvailable can retry. It is
     * cleared when that retry starts.
     */
    private var pendingNetworkLoad = false

    /**
     * Holds the timestamps of the last load, dismissal, failure and pause
     */
    val timestamps = AdTimestamps()

    private var loadingJob: Job? = null

    /**
     * Holds the loading success and failure callbacks
     */
    val loadCallbacks = AtomicReference<LoadCallback?>(null)

    /**
     * Registers the load outcome callbacks without asking for a load: the controller's own loads
     * (session start, network back) report through them, and none starts while none is set.
     */
    fun setListeners(onLoad: () -> Unit, onFail: () -> Unit) = loadCallbacks.set(LoadCallback(onLoad, onFail))

    /**
     * Holds the show, close and failure callbacks
     */
    val showCallbacks = AtomicReference<ShowCallback?>(null)

    /**
     * Events that always start loading
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    val autoLoadEventSet = setOf(
        SessionScene.OnLoadStart,
        SessionScene.OnNetworkAvailable,
        SessionScene.OnConfigurationAvailable
    )

    abstract fun updateSession(session: SessionProvider)
    abstract suspend fun prepareAd(): Long
    abstract fun AdProvider.createInterstitialAd(
        activity: Activity,
        adUnitsListener: AdUnitsListener
    ): Unit?

    abstract fun AdProvider.createRewardedAd(
        activity: Activity,
        bridge: AdBridge
    ): Unit?

    /**
     * Remaining cooldown before an ad may be shown
     */
    abstract fun getRemainingCooldown(): Long

    /**
     * Check whether the session state is active
     */
    abstract fun isSessionActive(): Boolean

    /**
     * Additional events that start loading
     */
    open fun getEventSet(): Set<SessionScene> = emptySet()

    /**
     * True once an ad provider is set, whether or not an ad has loaded.
     */
    override suspend fun isReady(): Boolean = adUnit != null

    /**
     * Returns true once the show is scheduled on the main dispatcher, not once the ad is
     * displayed. Each accepted call replaces the stored show callbacks.
     */
    final override fun showAd(
        onShow: (String) -> Unit,
        onClose: (String, Boolean) -> Unit,
        onFail: (String) -> Unit
    ): Boolean {
        val current = adUnit
        return if (current != null && getRemainingCooldown() <= 0L) {
            this.showCallbacks.set(ShowCallback(onShow, onClose, onFail))
            mainScope.launch(mainDispatcher) {
                ShowInterstitialCoroutine(this@AdLifecycleController)()
            }
            true
        } else {
            false
        }
    }

    open fun onTimestampRecorded(timestamp: Long) {}

    /** Only the network coming back starts a load. */
    override fun onNetworkLost() {}

    final override fun onSessionEnd() {
        // Stops any load in flight and zeroes all timestamps before a new round starts.
        loadingJob?.cancel()

        timestamps.run {
            loaded = 0L
            failed = 0L
            dismissed = 0L
            paused = 0L
        }

        // reset stored timestamps & start new round to loading
        if (isSessionActive()) {
            // OnNewSession is not in autoLoadEventSet, so this loads only if a subclass adds it to
            // eventSet.
            requestLoad(SessionScene.OnNewSession)
        }
    }

    /**
     * Force ad reloading again
     */
    final override fun reloadAd() {
        adUnit ?: return
        // Clears the loading flag and cancels the running job, so requestLoad does not skip the
        // new start.
        if (loading.getAndSet(false)) {
            loadingJob?.cancel()
        }

        // requestLoad returns early while offline. This flag is then the only path to a later
        // retry.
        this.pendingNetworkLoad = !connectivityObserver.connectivityState.connected
        // Loading needs stored load callbacks. A reload before any requestAd call does nothing.
        startLoading()
    }

    /**
     * Force ad loading to retrieve the corresponding ad entry
     *
     * @param onLoad Works on success loading
     * @param onFail Works on failure loading
     */
    final override fun requestAd(onLoad: () -> Unit, onFail: () -> Unit) {
        adUnit ?: return
        if (loading.getAndSet(false)) {
            loadingJob?.cancel()
        }

        // Set before loading starts, so the new pair receives this load's result.
        loadCallbacks.set(LoadCallback(onLoad, onFail))

        // flag to request on network availability received
        this.pendingNetworkLoad = !connectivityObserver.connectivityState.connected
        startLoading()
    }

    /**
     * Called when the current device is connected to a network.
     */
    final override fun onNetworkAvailable() {
        if (pendingNetworkLoad) {
            pendingNetworkLoad = false
            // OnNetworkAvailable is in autoLoadEventSet, so this retry always passes the event
            // check.
            requestLoad(SessionScene.OnNetworkAvailable)
        }
    }

    internal open fun startLoading(event: SessionScene = SessionScene.OnLoadStart) {
        requestLoad(event)
    }

    /** An event from outside (the config observer's OnConfigurationAvailable): a load request. */
    fun dispatchEvent(event: SessionScene) = requestLoad(event)

    fun requestLoad(event: SessionScene) {
        // The checks run in this order: callbacks, config, provider, connectivity, event, then the
        // loading flag.
        loadCallbacks.get() ?: return
        adsConfig ?: return
        adUnit ?: return
        val isConnected = connectivityObserver.connectivityState.connected
        if (!isConnected) return
        if (event !in autoLoadEventSet && event !in getEventSet()) return

        if (loading.get()) {
            return
        }

        // The check and the launch share the lock with onPause. Two callers cannot both launch,
        // and a pause cannot fall between them.
        synchronized(this) {
            if (loadingJob?.isCompleted == false) {
                return
            }
            loadingJob = defaultScope.launch {
                StartInventoryAfterDelayCoroutine(this@AdLifecycleController)()
            }
        }
    }

    // Results reported by the loading and showing coroutines

    internal fun adLoaded() {
        loading.set(false)
        val currentTime = currentTimeMillis()
        timestamps.loaded = currentTime
        loadCallbacks.get()?.onLoad?.invoke()
    }

    internal fun adLoadFailed() {
        loading.set(false)
        val currentTime = currentTimeMillis()
        timestamps.failed = currentTime
        loadCallbacks.get()?.onFail?.invoke()
        // The failure callback runs first. The retry happens only if a subclass lists OnLoadFailed
        // in eventSet.
        requestLoad(SessionScene.OnLoadFailed)
    }

    internal fun adShown(units: AdUnits?, adProviderId: String, data: Map<String, Any>) {
        // Works on a copy, so the caller's map is not changed.
        val metadata = data.toMutableMap()
        metadata["adProviderId"] = adProviderId
        // Falls back to "full-screen" when the units or their type are null.
        val type = units?.type?.label ?: "full-screen"
        FelisErrorReporting.reportBreadcrumbWithMetadata("$type ad shown", metadata, BreadcrumbType.Manual)
        updateSession(session)
        showCallbacks.get()?.onShow?.invoke(adProviderId)
    }

    internal fun adShowFailed(adProviderId: String) {
        showCallbacks.get()?.onFail?.invoke(adProviderId)
        requestLoad(SessionScene.OnShowFinish)
    }

    internal fun adDismissed(adProviderId: String, completed: Boolean) {
        val currentTime = currentTimeMillis()
        timestamps.dismissed = currentTime
        // Subclasses get the same dismissal time that was just stored.
        onTimestampRecorded(currentTime)
        showCallbacks.get()?.onClose?.invoke(adProviderId, completed)
        // OnShowFinish, like OnLoadFailed, loads only when a subclass lists it.
        if (isSessionActive()) {
            requestLoad(SessionScene.OnShowFinish)
        }
    }

    /**
     * Records the pause time and stops loading and listening to the network while paused.
     */
    final override fun onPause(owner: LifecycleOwner) {
        synchronized(this) {
            timestamps.paused = currentTimeMillis()
            loadingJob?.cancel()
            // No network callbacks arrive while paused. A pending offline load stays flagged until
            // onResume adds the listener again.
            connectivityObserver.removeListener(this)
        }
    }

    /**
     * Work with the lifecycle event on resuming state of the activity
     */
    final override fun onResume(owner: LifecycleOwner) {
        val currentTime = currentTimeMillis()
        // Timestamps are adjusted only after a pause was recorded. The paused time is zero before
        // the first pause and after a session end.
        if (timestamps.paused > 0L) {
            timestamps.run {
                loaded += accumulate(loaded, currentTime)
                dismissed += accumulate(dismissed, currentTime)
                failed += accumulate(failed, currentTime)
            }
        }

        if (isSessionActive())
            requestLoad(SessionScene.OnResume)

        // The listener is added after the resume load request, so it only drives later retries.
        connectivityObserver.addListener(this)
    }

    /**
     * The session must be a SessionManager2; any other SessionProvider makes this cast throw.
     */
    final override fun onStart(owner: LifecycleOwner) {
        (session as SessionManager2).sessionEndListeners.addSynchronized(this)
    }

    final override fun onStop(owner: LifecycleOwner) {
        (session as SessionManager2).sessionEndListeners.removeSynchronized(this)
    }

    companion object {
        fun currentTimeMillis(): Long {
            // This is wall-clock epoch time, so changing the device clock shifts every stored
            // timestamp.
            return Calendar.getInstance().timeInMillis
        }

        /**
         * The time left of interval since origin, between 0 and interval. Example: origin 10000,
         * now 25000, interval 30000 gives 15000; now 45000 gives 0.
         */
        fun clampRemaining(origin: Long, interval: Long, now: Long): Long {
            return minOf(maxOf(origin - now + interval, 0L), interval)
        }

        // The interstitial's names for the two above.
        fun remainingTime(origin: Long, interval: Long, now: Long) = clampRemaining(origin, interval, now)

        fun currentTime() = currentTimeMillis()
    }

    override fun load(arg: Context) {
    }
}

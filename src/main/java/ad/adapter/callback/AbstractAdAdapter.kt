package ad.adapter.callback

import ad.selection.SelectionState2
import adapterfilter.AdapterFilter
import adresults.AdDisplayState
import ads.navidad.loaders.AppServices
import android.app.Activity
import app.ads7.AdSlotData
import app.adconfig.ComplianceStatusProvider
import app.adconfig.ErrorReporter
import app.ads3.AdsWorkRunnable
import app.async.CallbackDispatcher
import app.async.CallbackVerification
import app.async.TaskExecutorService
import app.helpers.CallbackTask
import app.navidad.events.AdEventTracker
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import flow.AdError2
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import network.NetworkConfig

@Suppress("TooManyFunctions")
abstract class AbstractAdAdapter(
    @JvmField val adProviderId: String,
    @JvmField val adNetworkName: String,
    @JvmField val testMode: Boolean,
    timeout: Int,
    val filters: List<AdapterFilter>?,
    @JvmField val appServices: AppServices,
    @JvmField val taskExecutorService: TaskExecutorService,
    val adapterState: AdEventTracker,
    @JvmField var score: Double?,
) : display.AdDisplayListener {

    override fun getAdProviderId(): String = adProviderId

    /** The config's enabled flag, which the adapters pass third (TimedBannerAd names it isEnabled). */
    override fun isEnabled(): Boolean = testMode

    /** Reports the adapter's load steps (the event tracker under the name the loaders use). */
    val dispatcher: AdEventTracker get() = adapterState

    @JvmField var cachedScore: Double? = null
    @JvmField var lastScore: Double? = null

    @JvmField var adResponse: SelectionState2? = null

    /** The bid floor the adapter was configured with (its starting score), as the bidding loaders report it. */
    val floorPrice: Double? get() = score

    /** The adapter's provider id under the name the selectors report it by. */
    val adapterId: String get() = adProviderId

    /** The id an RTB bid's allowed renderer ids are matched against. */
    val rendererId: String get() = adProviderId

    /** The selection step's state under the name the selectors read it. */
    val selectionState: SelectionState2? get() = adResponse

    var loaded = false

    /**
     * The adapter's own switches: autoRefresh is on unless the adapter turns it off (TimedBannerAd,
     * whose display window times its refresh), reloadEnabled likewise (the Huawei native adapter).
     */
    class AdapterSettings {
        @JvmField var autoRefresh: Boolean = true
        @JvmField var reloadEnabled: Boolean = true
    }
    val adapterSettings = AdapterSettings()

    /** The same settings under the name the Huawei factory reads them. */
    val requestOptions: AdapterSettings get() = adapterSettings

    /** The adapter's load progress: started once a load was asked for (BaseFullpageAd.loadAd). */
    class LoadState { @JvmField @Volatile var started: Boolean = false }
    val loadState = LoadState()

    @JvmField var retryCount: Int = 0

    @JvmField var adUnits: AdUnits? = null

    /** The unit under the name the loaders and selectors use. */
    var adUnit: AdUnits?
        get() = adUnits
        set(value) {
            adUnits = value
        }
    /**
     * The timeout is given in seconds; 30 becomes 30000 ms.
     */
    val timeoutMillis = TimeUnit.SECONDS.toMillis(timeout.toLong())

    val items: List<AdDisplayState> = listOf(AdDisplayState.READY, AdDisplayState.DISPLAYED)
    val expiredStates: List<AdDisplayState> = listOf(AdDisplayState.EXPIRED)

    /**
     * Serialises state reset, callback posting and unlockAdState across threads.
     */
    val lazyLock: Lazy<Lock> = lazy { ReentrantLock() }
    private val lock: Lock by lazyLock

    /**
     * Throws if the legislation service is not a ComplianceStatusProvider.
     */
    @JvmField val networkConfig: NetworkConfig = (appServices.legislation as ComplianceStatusProvider).getConsentStatus()

    val callbacks: CallbackVerification by lazy { CallbackVerification(adNetworkName = adNetworkName, adUnit = adUnits) }

    /**
     * Closing and loading share one unlock path.
     */
    open fun onAdClosed() = unlockAdState()

    open fun onAdLoaded() = unlockAdState()

    /**
     * pause posts the event-2 task and release the event-0 task.
     */
    open fun pause() = dispatchAdLoaded()

    open fun release() = dispatchLoadTimeout()

    abstract fun load()

    abstract fun show(activity: Activity)

    /**
     * Tracking flags are cleared under the state's own lock. Event 1 is posted only after the
     * reset, so it never sees stale flags.
     */
    fun resetState() = lock.withLock {
        val state = adapterState
        state.stateLock.withLock {
            state.providerState = null
            state.hasTrackedStateVariable = false
            state.hasTrackedRootKey = false
            state.displayReported = false
            state.hasSessionInitializationFlag = false
            state.clickReported = false
            state.markerMatched = false
            state.closeReported = false
        }
        state.adData = null
        (taskExecutorService as CallbackDispatcher).postOnMainThread(AdEventTask(this, 1))
    }

    fun dispatchAdLoaded() {
        (taskExecutorService as CallbackDispatcher).postOnMainThread(AdEventTask(this, 2))
    }

    fun dispatchShow(isCaughtUp: Boolean?, restartTimeout: Boolean) {
        AdsWorkRunnable(
            1,
            this,
            restartTimeout,
            isCaughtUp,
        ).let((taskExecutorService as CallbackDispatcher)::postOnMainThread)
    }

    fun dispatchError(adapterError: AdError2) {
        (taskExecutorService as CallbackDispatcher).postOnMainThread {
            callbacks.onError(
                this@AbstractAdAdapter,
                adapterError,
            )
        }
    }

    fun dispatchCallback(callback: (CallbackVerification).(Double?) -> Unit) {
        lock.withLock {
            (taskExecutorService as CallbackDispatcher).postOnMainThread {
                // score is read when the task runs on the main thread, not when it is posted.
                callback.invoke(callbacks, score)
            }
        }
    }

    /**
     * A failed load: a load waiting on a cached ad takes the error, else the failure is marked
     * reported once and the state reset (CallbackTask kind 24).
     */
    fun dispatchCallback(error: AdError2) {
        (taskExecutorService as CallbackDispatcher).postOnMainThread(CallbackTask(24, this, error))
    }

    /** The Java RTB adapters' names for the dispatch steps: shown, show failed, load failed, closed. */
    fun notifyShown() = dispatchClose()

    fun notifyShowFailed(error: AdError2) = dispatchError(error)

    fun notifyLoadFailed(error: AdError2) = dispatchCallback(error)

    fun notifyAdClosed(isCaughtUp: Boolean?, restartTimeout: Boolean) = dispatchShow(isCaughtUp, restartTimeout)

    fun dispatchClose() {
        (taskExecutorService as CallbackDispatcher).postOnMainThread(AdEventTask(this, 3))
    }

    fun dispatchLoadTimeout() {
        (taskExecutorService as CallbackDispatcher).postOnMainThread(AdEventTask(this, 0))
    }

    /**
     * adResponse is stored even when there are no filters. Returns null if nothing excludes the
     * adapter.
     */
    fun checkFilters(adResponse: SelectionState2?): AdapterFilter? {
        this.adResponse = adResponse
        val filters = filters
        if (filters != null) {
            return findFilteredAdapter(filters)
        }
        return null
    }

    /** The filters' view of this adapter: its settings (network name, unit, IBA state, age gate). */
    fun buildPreFilterState(): AdSlotData = getSettings()

    /** A loader's check before it loads: the step's [response] becomes the adapter's, then its filters run. */
    fun findFilteredAdapter(response: SelectionState2): AdapterFilter? {
        adResponse = response
        return filters?.let { findFilteredAdapter(it) }
    }

    fun findFilteredAdapter(filters: List<AdapterFilter>): AdapterFilter? =
        buildPreFilterState().let { filterState ->
            filters.firstOrNull { filter ->
                when (filter.filterType) {
                    AdapterFilters.TEST_SDK_FILTER -> callbacks.testVerifySdk = true
                    else -> Unit
                }

                filter.isFiltered(filterState).also {
                    if (it) Unit.also {
                        filter.filterType.filterId
                        filter.reason
                    }
                }
            }
        }

    override fun isFiltered(): Boolean = filters?.let { findFilteredAdapter(it) } != null

    override fun getProperties(): Map<String, Any?> = emptyMap()
    override fun getExtras(): HashMap<String, Any?> = HashMap()

    /** The score the mediation compares this adapter by. */
    override fun getRevenue(): Double? = score

    /** The display states in which this adapter's result counts. */
    override fun getOrderedIds(): List<AdDisplayState> = items

    override fun getReportedMap(): Map<String, Any?> = getProperties()

    fun unlockAdState() {
        lock.withLock {
            val loadedFromCache = adResponse?.fromCache == true
            val state = adapterState

            // A fresh load reports segment context on every call. It then returns without touching
            // the provider state.
            if (!loadedFromCache) {
                callbacks.handleSegmentContext(
                    true,
                    state.hasSessionInitializationFlag,
                    state.propertiesCopied,
                    state.hasTrackedStateVariable,
                    state.markerMatched,
                )
                // hasTrackedRootKey is set only once, so later fresh loads skip the state-lock
                // wait below.
                if (state.hasTrackedRootKey) {
                    return
                }
                state.hasTrackedRootKey = true
                // Taking and releasing the lock at once just waits for its current holder to
                // finish.
                state.stateLock.withLock { }
                return
            }

            state.stateLock.withLock {
                // Without a provider state there is no waiter to wake.
                val providerState = state.providerState ?: return@withLock
                val providerLock = providerState.lock
                providerLock.lock()
                providerState.rootKeys?.let {
                    ErrorReporter.addMetadata(
                        "lastLoadedAdProviderFor",
                        adNetworkName,
                        it.trackedStates,
                    )
                }
                try {
                    // Wake a thread waiting on the provider state
                    if (providerState.processState == 1) {
                        // The move from 1 to 2 happens at most once, and the signal is sent while
                        // holding providerLock.
                        providerState.processState = 2
                        providerState.processSignal.signal()
                    }
                } finally {
                    providerLock.unlock()
                }
            }
        }
    }
}

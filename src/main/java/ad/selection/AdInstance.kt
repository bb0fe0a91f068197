package ad.selection

import ad.adapter.callback.FactorySelector
import adresults.AdDisplayState
import android.app.Activity
import ads.navidad.loaders.AppServices
import app.async.AdConfig2
import app.display.states.AtomicFlagHolder
import app.event.AdEvent
import app.event.LifecycleObserver2
import com.ixtenix.inventory.api.core.AdUnits
import i9.AdLoadListener
import java.beans.PropertyChangeSupport
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import storage.AdPlacementConfig
import ad.adapter.callback.AbstractAdAdapter
import ads.bidding.AdLoader
import ads.provider.AdRequestListener
import adunit.AdUnitLoader
import app.adconfig.SessionDefaultsHolder
import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig
import app.async.LoadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import placement.AdPlacement

/**
 * One ad unit: it loads ads into its storage [cache] in two steps (the request, then the
 * selection), shows the best stored one, and follows the storage and client lifecycle events.
 * A stopped format is only marked [skipped].
 */
open class AdInstance(
    val adRequestFactories: FactorySelector,
    val selectorFactories: SelectorFactories,
    val cache: AdPlacementConfig,
    val config: AdConfig2,
    @JvmField val appServices: AppServices,
    val state: AtomicFlagHolder,
    val support: PropertyChangeSupport,
    val adUnit: AdUnits,
    val lifecycle: LifecycleObserver2,
) : Request2 {
    /** The unit, also as a field for the Java ad config watcher. */
    @JvmField val adUnits: AdUnits = adUnit
    val placement: AdPlacementConfig get() = cache
    /** The unit's result storage and its services, as the ads facade reads them. */
    val adStore: AdPlacementConfig get() = cache
    val configSource: AppServices get() = appServices
    var skipped: Boolean = false
    val loading = AtomicBoolean(false)
    private var activityRef: WeakReference<Activity>? = null

    val activity: Activity? get() = activityRef?.get()

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun attachActivity(activity: Activity) = bindActivity(activity)

    /** Takes the activity that the next show runs in. */
    fun prepare(activity: Activity) = bindActivity(activity)

    /** The request step, then (AdRequestListener type 0, ShowAdCoroutine) the selection step, [launchShow]. */
    open suspend fun load(activity: Activity, listener: AdLoadListener) =
        loadWithCallback(this, activity, AdRequestListener(listener, this, activity, 0))

    /** The name the native loader uses: a stopped format is [skipped]. */
    var stopped: Boolean
        get() = skipped
        set(value) {
            skipped = value
        }

    override suspend fun loadAd(activity: Activity, listener: AdLoadListener) = load(activity, listener)

    override suspend fun show(activity: Activity, listener: AdLoadListener) = showAd(activity, listener)

    /** A format's load (the loaders' show): the request step, then the selection step, as [load]. */
    open suspend fun showAd(activity: Activity, listener: AdLoadListener) = load(activity, listener)

    /** The selection step as AdRequestListener launches it for a showing unit. */
    suspend fun launchShow(adUnits: AdUnits, activity: Activity, listener: AdLoadListener?) =
        loadAdUnits(this, adUnits, activity, listener)

    /**
     * The selection: each selector config of the unit's ad config, in order, gets its selector from
     * [selectorFactories], its adapters from the adapter registry [adRequestFactories] (the network
     * factory of each adapter config's SDK id and implementation) with their load filters, and their
     * processors; the selector loads them one after another into [cache] (a filtered or failing one
     * falls through to the next) until one fills it. Null when the ad config has no such unit.
     */
    fun select(activity: Activity, adUnits: AdUnits): LoadStatus? {
        val unitConfig = (appServices.persistence as SessionDefaultsHolder).getInventoryConfig()
            ?.navidAdConfig?.adUnits?.firstOrNull { it.requestId.equals(adUnits.id, ignoreCase = true) } ?: return null
        var status: LoadStatus? = null
        for ((index, slot) in unitConfig.headers.values.withIndex()) {
            slot as AdSlotConfig
            val adapters = ArrayList<Any>()
            val loaders = ArrayList<AdLoader>()
            for (adapterConfig in slot.adIds) {
                adapterConfig as AdUnitConfig
                val placement = AdPlacement.fromId(adapterConfig.placementId)
                val adapter = adRequestFactories.findFactory(adapterConfig, placement)
                    ?.createAdapter(adUnits.type, config, adapterConfig, slot, FACTORY_OPTIONS) ?: continue
                (adapter as AbstractAdAdapter).adUnit = adUnits
                val loader = selectorFactories.createLoader(placement, adUnits, adapter, config) ?: continue
                adapters.add(adapter)
                loaders.add(loader)
            }
            status = selectorFactories.create(adUnits, index).select(
                activity, unitConfig, adapters, loaders, loaders, cache, appServices,
                AdUnitLoader(adUnits, System.currentTimeMillis(), null, AtomicBoolean()),
            )
            if (status == LoadStatus.FINISHED_FILL) break
        }
        return status
    }

    /** True when the unit is ready and needs no load: its storage holds a ready ad. */
    open suspend fun updateAdStatus(): Boolean = cache.querySourcesByState(null)?.state == AdDisplayState.READY

    /** The entry for the storage and lifecycle events this unit follows. */
    fun onAdEvent(event: AdEvent) = onObserverAction(event)

    open fun onObserverAction(adObserverAction: AdEvent) = handleAdAction(adObserverAction)

    /** A client start reloads an empty unit; a stop lets the shown ad end. */
    open fun handleAdAction(adObserverAction: AdEvent) {
        when (adObserverAction) {
            AdEvent.CLIENT_LIFECYCLE_START, AdEvent.CLIENT_ACTIVITY_RESUME -> refresh()
            AdEvent.CLIENT_LIFECYCLE_STOP -> finish()
            else -> {}
        }
    }

    /** Ends the ad on screen: its result is marked completed and dropped from the storage. */
    fun finish() {
        val shown = cache.querySourcesByState(null)?.takeIf { it.state != AdDisplayState.READY } ?: return
        shown.state = AdDisplayState.COMPLETED
        cache.release(shown.adapter)
    }

    /** Loads again, on the bound activity, when the storage has no ready ad and nothing is loading. */
    fun refresh() {
        val activity = activity ?: return
        if (skipped || loading.get() || cache.querySourcesByState(null)?.state == AdDisplayState.READY) return
        config.scope.launch { load(activity, NO_LISTENER) }
    }

    companion object {
        /** What the selection hands the ad network factories with each adapter it asks for (they use none of it). */
        private val FACTORY_OPTIONS = object : ads.adapter.AdProcessor {}

        private val NO_LISTENER = object : AdLoadListener {
            override fun onAdFailed(adUnits: AdUnits) {}
            override fun onAdLoaded(adUnits: AdUnits) {}
        }

        /** The request step: binds the activity and, unless the unit is skipped or already loading, hands on to the selection. */
        @JvmStatic
        suspend fun loadWithCallback(instance: AdInstance, activity: Activity, listener: AdLoadListener) {
            instance.bindActivity(activity)
            if (instance.skipped || !instance.loading.compareAndSet(false, true)) {
                listener.onAdFailed(instance.adUnit)
                return
            }
            listener.onAdLoaded(instance.adUnit)
        }

        @JvmStatic
        suspend fun launchLoad(instance: AdInstance, activity: Activity, listener: AdLoadListener) =
            loadWithCallback(instance, activity, listener)

        /** The selection step: the unit is loaded when its storage holds a ready ad. */
        @JvmStatic
        suspend fun loadAdUnits(instance: AdInstance, adUnits: AdUnits, activity: Activity, listener: AdLoadListener?) {
            val ready = try {
                // The selectors block while their adapters load, off the main thread.
                if (!instance.updateAdStatus()) withContext(Dispatchers.IO) { instance.select(activity, adUnits) }
                instance.updateAdStatus()
            } finally {
                instance.loading.set(false)
            }
            if (ready) listener?.onAdLoaded(adUnits) else listener?.onAdFailed(adUnits)
        }

        @JvmStatic
        suspend fun load(instance: AdInstance, adUnits: AdUnits, activity: Activity, listener: AdLoadListener?) =
            loadAdUnits(instance, adUnits, activity, listener)

        /** A format's load as the loaders' show runs it ([showAd]): the request step, then the selection step. */
        @JvmStatic
        suspend fun performShow(instance: AdInstance, activity: Activity, listener: AdLoadListener) =
            instance.load(activity, listener)
    }
}

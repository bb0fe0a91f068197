/*
 * Base for promo loaders. start wires in a callback and listener, may wipe the creative cache,
 * parses any stored config through the subclass's parse, then subscribes to settings for later
 * configs. Responses are matched by identity against currentRequest, so stale ones are dropped. An
 * accepted response is reported to the listener before notifyReady records readiness. notifyReady
 * pushes that state to the news grid controller behind the callback, launching a ReadyStateTask on
 * the promo news manager when the main loader is loaded.
 */
package app.promo2

import android.content.Context
import app.json.io.Worker
import app.services2.ComponentHolder
import app.analytics.TrackerManager
import app.analytics2.AnalyticsEvent
import app.bridge.ReadyStateTask
import app.callbacks.LoaderCallback
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioData
import app.util.CreativeStore
import app.util.StringUtils
import com.google.android.gms.internal.atv_ads_framework.s0_2
import ixterio.promo.PromoNewsManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

abstract class AbstractPromoLoader {
    /**
     * Set by start from getCachePath.
     */
    lateinit var cachePath: String
    @JvmField var context: Context? = null
    /** The reporters' registry; the settings' own listeners are the loaders a config update parses. */
    val listenerRegistry = PromoListenerRegistry()
    lateinit var listener: PromoListener
    lateinit var settings: PromoSettings
    lateinit var creativeStore: CreativeStore
    /**
     * Written only by notifyReady.
     */
    @JvmField var loaded: Boolean = false
    /**
     * Compared by identity to decide whether a response or readiness change is current. reset
     * clears it.
     */
    @JvmField var currentRequest: s0_2? = null
    /** The news context on show, as the promo news's resume reads it. */
    val currentItem: s0_2? get() = currentRequest
    @JvmField var callback: LoaderCallback? = null

    /** The news grid wires each loader under these names: its state, parser, reporter, image worker and context. */
    var lookup: PromoSettings
        get() = settings
        set(value) { settings = value }
    /**
     * The setters use !!, so assigning null throws instead of clearing the lateinit field.
     */
    var recordFactory: CreativeStore?
        get() = creativeStore
        set(value) { creativeStore = value!! }
    var store: PromoListener?
        get() = listener
        set(value) { listener = value!! }
    @JvmField var workerPool: Worker? = null
    var appContext: Context?
        get() = context
        set(value) { context = value }
    val isReady: Boolean get() = loaded

    /** The news grid starts each loader by handing it its callback. */
    fun addListener(callback: LoaderCallback?) = start(callback)

    abstract fun parse(config: JSONObject, resetCache: Boolean)

    /**
     * Clearing currentRequest first makes notifyReady(null, false) match it, so loaded drops to
     * false and the callback hears of it. Any exception from the delete is swallowed.
     */
    open fun reset(resetCache: Boolean) {
        if (resetCache) {
            try {
                File(getCachePath()).deleteRecursively()
            } catch (e: Exception) {
                getCachePath()
            }
        }

        this.currentRequest = null
        notifyReady(null, false)
    }

    @JvmName("resolveCachePath") // cachePath's getter has the JVM name getCachePath
    fun getCachePath(): String {
        // Needs context to be set, or !! throws. The result is <filesDir>/promocreatives.
        val cacheDir = context!!.filesDir.path
        return File(cacheDir, "promocreatives").path
    }

    /**
     * listener, settings and context must be set first, since lateinit or !! access throws
     * otherwise. The settings subscription comes last, so this loader is registered and has parsed
     * the current config before any update reaches it.
     */
    open fun start(callback: LoaderCallback?) {
        this.callback = callback
        cachePath = getCachePath()
        val registry = listenerRegistry
        val registeredListener = listener
        synchronized(registry.listeners) {
            registry.listeners.add(registeredListener)
        }
        if (settings.hasLastVersion) {
            reset(true)
        }
        val currentSettings = settings
        val config = currentSettings.config
        if (config != null) {
            // The settings' enabled flag is passed as the resetCache argument.
            parse(config, currentSettings.enabled)
        }
        settings.addListener(this)
    }

    /**
     * Sends the error event only when the promo-error preference is true. A second event carrying
     * the config text goes out only when promo-error-details is also true.
     */
    fun reportError(error: String) {
        if ((ComponentHolder.getAnalytics() as TrackerManager).queryPreference("promo-error") == true) {
            val tracker = ComponentHolder.getAnalytics()
            val event = AnalyticsEvent(error, "")
            (tracker as TrackerManager).send(event)
            if ((ComponentHolder.getAnalytics() as TrackerManager).queryPreference("promo-error-details") == true) {
                val detailsTracker = ComponentHolder.getAnalytics()
                val detailsEvent = AnalyticsEvent(error, "", data = settings.config!!.toString())
                (detailsTracker as TrackerManager).send(detailsEvent)
            }
        }
    }

    /**
     * Drops responses for anything but the current request. It reports no-valid-creatives instead
     * of showing when the PrecacheManager cast from request.d returns no uncached items.
     */
    open fun handleResponse(request: s0_2) {
        if (!isCurrentRequest(request)) {
            return
        }
        if ((request.d as PrecacheManager).getUncachedItems().size == 0) {
            reportError("no-valid-creatives")
            return
        }
        applyCreatives(request)
    }

    open fun applyCreatives(request: s0_2) {
        listener.reportShowReady(request.c_3 as NewsData)
        notifyReady(request, true)
    }

    /** [notifyReady] under the name the news events handler calls when a news closes. */
    fun setAnimating(request: s0_2?, ready: Boolean) = notifyReady(request, ready)

    /**
     * A null request matches when no request is current, which reset relies on. isCurrentRequest,
     * by contrast, returns false in that case.
     */
    fun notifyReady(request: s0_2?, ready: Boolean) {
        if (request !== currentRequest) {
            return
        }
        loaded = ready
        val currentCallback = callback
        if (currentCallback != null) {
            val manager = currentCallback.delegate as NewsGridController
            val mainLoader = manager.dispatcher
            if (mainLoader != null && mainLoader.loaded) {
                val promoCallback = manager.callback
                if (promoCallback != null) {
                    val bridge = promoCallback as PromoNewsManager
                    bridge.scope.launch {
                        ReadyStateTask(bridge, ready).run()
                    }
                }
            }
            // Builds a JSON object holding the placement loader's ready flag. When that loader's
            // current request is a TalbeVioContext whose c_3 data has placement policies, a
            // placements entry is added too. Any exception while building is ignored.
            val placementLoader = manager.storage
            if (placementLoader != null) {
                val json = JSONObject()
                try {
                    json.put("ready", placementLoader.loaded)
                    val placementRequest = placementLoader.currentRequest as TalbeVioContext?
                    if (placementRequest != null) {
                        val config = placementRequest.c_3 as NewsData?
                        if (config != null) {
                            val placementConfig = config as TalbeVioData
                            if (placementConfig.placementPolicies != null) {
                                json.put("placements", placementConfig.placementPoliciesJson())
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                val placementData = json.toString()
                if (manager.callback != null) {
                    // The callback takes no action on the placement data.
                }
            }
        }
    }

    fun isCurrentRequest(request: s0_2?): Boolean {
        val current = currentRequest ?: return false
        return request === current
    }

    /** Whether an impression or click on this content counts for the current request, as the handler asks. */
    fun isImpressionToCurrentContent(request: s0_2?): Boolean = isCurrentRequest(request)

    /**
     * Counts creatives that have a non-empty advertisedAppId and whose app is installed. For
     * example, three creatives with two such give 3 != 2, so the result is true, while an empty
     * list gives false.
     */
    fun hasInvalidCreatives(config: NewsData): Boolean {
        var available = 0
        for (i in 0 until config.creatives.size) {
            val creative = config.creatives[i] as PromoCreativeData
            if (StringUtils.isNotEmpty(creative.advertisedAppId) && creative.isAppInstalled()) {
                available++
            }
        }
        return config.creatives.size != available
    }
}

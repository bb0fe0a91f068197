/*
 * Turns promo container events into analytics, tracking pings and follow-up tasks. handleClick
 * reports a click and pings or opens its URLs, open and close send immediate events, and show
 * launches a package check, reports the creative and pings its impression URL. mode decides which
 * loader and container subtypes the casts expect and, through onRequest and findNextHandler, which
 * precached handler comes next. show marks pinged positions in attemptMask, and open and close
 * clear it and hasClicked. promoLoader and promoEventReporter must be assigned before any event
 * method runs.
 */
package app.ads8

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads3.DispatchExecutors
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.Analytics as SdkAnalyticsImpl
import app.appcheck.PackageCheckJob
import app.appcheck.PackageStatusChecker
import app.callbacks.ResultCallback
import app.connectivity.AnalyticsEvent
import app.helpers.CallbackTask
import app.json.io.SdkUtils
import app.talbevio.TalbeVioButtonHandler
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioCreative
import app.talbevio.TalbeVioData
import app.talbevio.TalbeVioManager
import app.talbevio.ShowPolicy
import app.nativepromo.NativeHandler
import app.nativepromo.NativePromoData
import app.net.TaskRunnable
import app.plugins.ContextPlugin
import app.promo2.AbstractPromoLoader
import app.promo2.NewsData
import app.promo2.PrecacheManager
import app.promo2.PromoCreativeHandler
import app.promo2.PromoEventReporter
import app.services2.ComponentHolder
import app.tasks.PromoTask
import app.connectivity.AnalyticsEvent as TrackingEvent
import com.google.android.gms.internal.atv_ads_framework.s0_2
import java.util.Arrays
import java.util.Objects
import java.util.ServiceConfigurationError

/**
 * mode 0 expects a PromoViewLoader, 1 a NativeHandler loader with NativePromoData, and 2 TalbeVio
 * data. setupHandlers treats every value except 0 and 1 as the TalbeVio case, while onRequest
 * treats values other than 1 and 2 as a plain first-handler pick.
 */
class AdEventHandler(@JvmField val mode: Int) {

    /**
     * Set from closeOnClick on each click and cleared by close, open and show.
     */
    @JvmField
    var hasClicked: Boolean = false

    /**
     * Bit n is set once the impression URL of the creative at position n has been pinged, and is
     * zero again after open or close.
     */
    @JvmField
    var attemptMask: Int = 0

    /**
     * Cast to PromoViewLoader in mode 0, NativeHandler in mode 1 and TalbeVioManager when onShow
     * runs in mode 2, so its runtime type must match mode.
     */
    lateinit var promoLoader: AbstractPromoLoader

    lateinit var promoEventReporter: PromoEventReporter

    fun verifyButtonHandler(container: s0_2, handler: TalbeVioButtonHandler) {
        // Requires a TalbeVioContext; the cast throws for any other container.
        Objects.toString(handler)
        ((container as TalbeVioContext).buttonHandlers.items as ArrayList<*>).indexOf(handler)
        String.format("Handler %s not found in context %s", handler, container)
        promoLoader.javaClass
    }

    fun handleClick(container: s0_2, handler: PromoCreativeHandler, context: Context, openLink: Boolean) {
        verifyHandler(container, handler)
        // Computed before hasClicked changes and passed to the reporter, marking whether the
        // impression is on the current content as promoLoader judges it.
        val current = promoLoader.isImpressionToCurrentContent(container)
        hasClicked = (container.c_3 as NewsData).closeOnClick
        promoEventReporter.reportCreativeClick(container, handler, current)
        val videoRequest = handler.videoRequest
        // Tags the click URL with the creative type: a ready video request gives &cT=video and
        // anything else gives &cT=static. For example, a URL ending in ?id=7 becomes
        // ?id=7&cT=video.
        val contentType = if (videoRequest != null && videoRequest.isReady()) "&cT=video" else "&cT=static"
        val creative = handler.creative
        val clickUrl = creative.clickUrl + contentType
        val actionUrl = creative.actionUrl
        // With openLink and a non-empty actionUrl, the click URL is pinged in the background and
        // actionUrl is opened. With an empty actionUrl, the click URL itself is opened and not
        // pinged separately. Without openLink, it is only pinged.
        if (openLink) {
            if (SdkUtils.isNotEmpty(actionUrl)) {
                DispatchExecutors.defaultExecutor.execute(TaskRunnable(this, clickUrl, "Error in click response"))
                val intent = Intent("android.intent.action.VIEW")
                // Failures parsing the URI or starting the activity, such as no app handling the
                // view intent, are caught, so the click stays reported even if nothing opens.
                try {
                    intent.setData(Uri.parse(actionUrl))
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            } else {
                val intent = Intent("android.intent.action.VIEW")
                try {
                    intent.setData(Uri.parse(clickUrl))
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else {
            DispatchExecutors.defaultExecutor.execute(TaskRunnable(this, clickUrl, "Error in click response"))
        }
    }

    /**
     * Every branch first calls close, which resets the click state and sends the close event, and
     * returns its result.
     */
    fun setupHandlers(container: s0_2): Boolean {
        when (mode) {
            0 -> {
                val result = close(container)
                val loader = promoLoader as PromoViewLoader
                loader.setAnimating(container, !loader.animationDisabled)
                return result
            }
            1 -> {
                val result = close(container)
                (promoLoader as NativeHandler).setAnimating(container, false)
                promoLoader.reset(false)
                return result
            }
            else -> {
                val result = close(container)
                // Only when the closed impression is on current content is the matching button
                // handler looked up and delivered, with true as the third argument.
                if (result) {
                    val buttonHandler = onClose(container)
                    if (buttonHandler != null) {
                        (container as TalbeVioContext).buttonHandlers.deliver(buttonHandler, null, true)
                    }
                }
                return result
            }
        }
    }

    /**
     * Sends a promo-main close event at once, with value 1 when the impression is on current
     * content and 0 otherwise, and with the container data as JSON.
     */
    fun close(container: s0_2): Boolean {
        val current = promoLoader.isImpressionToCurrentContent(container)
        hasClicked = false
        attemptMask = 0
        val reporter = promoEventReporter
        val sdkAnalytics = ComponentHolder.getAnalytics()
        val value = if (current) 1L else 0L
        val placementId = reporter.getPlacementId()
        val data = (container.c_3 as NewsData).toJson().toString()
        (sdkAnalytics as SdkAnalyticsImpl).send(
            TrackingEvent("promo-main", "close", data = data, value = value, placementId = placementId, sendImmediately = true)
        )
        return current
    }

    /**
     * Takes the handler onRequest would show and returns the registry entry whose creative is the
     * same instance (identity, not equals). Returns null when onRequest gives none or no entry
     * matches.
     */
    fun onClose(container: s0_2): TalbeVioButtonHandler? {
        val newsContext = container as TalbeVioContext
        val handler = onRequest(container)
        var found: TalbeVioButtonHandler? = null
        if (handler == null) {
            return null
        }
        val registry = newsContext.buttonHandlers
        val creative = handler.creative as TalbeVioCreative
        for (i in 0 until (registry.items as ArrayList<*>).size) {
            val candidate = (registry.items as ArrayList<*>)[i] as TalbeVioButtonHandler
            if (candidate.creative === creative) {
                found = candidate
                break
            }
        }
        return found
    }

    /**
     * Mode 1 and the default return the first precached handler and assume the list is non-empty.
     */
    fun onRequest(container: s0_2): PromoCreativeHandler? {
        when (mode) {
            1 -> {
                container.c_3 as NativePromoData
                return (container.d as PrecacheManager).getHandlers()[0]
            }
            2 -> {
                val data = container.c_3 as TalbeVioData
                val list = (container.d as PrecacheManager).getHandlers()
                val next: PromoCreativeHandler?
                if (list.isEmpty()) {
                    next = null
                } else if (data.showPolicy == ShowPolicy.NONE) {
                    next = list[0]
                } else {
                    next = findNextHandler(container as TalbeVioContext) ?: list[0]
                }
                return next
            }
            else -> {
                return (container.d as PrecacheManager).getHandlers()[0]
            }
        }
    }

    /**
     * Same reset and immediate event as close, but named open, and it additionally queues a
     * PromoTask for the container on the network executor.
     */
    fun open(container: s0_2): Boolean {
        val current = promoLoader.isImpressionToCurrentContent(container)
        hasClicked = false
        attemptMask = 0
        val reporter = promoEventReporter
        val sdkAnalytics = ComponentHolder.getAnalytics()
        val value = if (current) 1L else 0L
        val placementId = reporter.getPlacementId()
        val data = (container.c_3 as NewsData).toJson().toString()
        (sdkAnalytics as SdkAnalyticsImpl).send(
            AnalyticsEvent("promo-main", "open", data = data, value = value, placementId = placementId, sendImmediately = true)
        )
        DispatchExecutors.networkExecutor.execute(PromoTask(container, 14))
        return current
    }

    fun onShow(container: s0_2, handler: PromoCreativeHandler): Boolean {
        when (mode) {
            2 -> {
                val shown = show(container, handler)
                if (shown && (container.c_3 as TalbeVioData).showPolicy != ShowPolicy.NONE) {
                    val newsContext = container as TalbeVioContext
                    val next = findNextHandler(newsContext)
                    // Records the position only when the shown handler is the one findNextHandler
                    // expects, or when the list end was reached. With positions 1,2,3 and last
                    // shown 1, showing position 2 records 2, but showing 3 records nothing.
                    if (next === handler || next == null) {
                        (promoLoader as TalbeVioManager).updateLastShownPosition(newsContext, handler.creative.position)
                    }
                }
                return shown
            }
            else -> {
                return show(container, handler)
            }
        }
    }

    fun show(container: s0_2, handler: PromoCreativeHandler): Boolean {
        verifyHandler(container, handler)
        val current = promoLoader.isImpressionToCurrentContent(container)
        val context = promoLoader.context
        // Load the single available package checker.
        val iterator: Iterator<ContextPlugin> = try {
            Arrays.asList(PackageStatusChecker()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val plugins = ArrayList<ContextPlugin>()
        while (iterator.hasNext()) {
            val plugin = iterator.next()
            plugin.load(context)
            plugins.add(plugin)
        }
        if (plugins.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" + PackageStatusChecker::class.java.name + "'"
            )
        }
        val checker = plugins.firstOrNull() as PackageStatusChecker?
        if (checker != null) {
            val packageName = handler.creative.packageName
            val callback = ResultCallback(handler, 1)
            // The package check is launched as a coroutine in the checker's scope and reports to
            // the handler through ResultCallback; show does not wait for it.
            checker.scope.value.launch(
                block = PackageCheckJob(checker, packageName, callback, null) as suspend CoroutineScope.() -> Unit
            )
        }
        hasClicked = false
        val reporter = promoEventReporter
        val sdkAnalytics = ComponentHolder.getAnalytics()
        val value = if (current) 1L else 0L
        val placementId = reporter.getPlacementId()
        val json = handler.creative.toJson().toString()
        (sdkAnalytics as SdkAnalyticsImpl).send(
            AnalyticsEvent("promo-main", "creative-show", data = json, value = value, placementId = placementId)
        )
        DispatchExecutors.networkExecutor.execute(CallbackTask(28, container, handler))
        val videoRequest = handler.videoRequest
        val contentType = if (videoRequest != null && videoRequest.isReady()) "&cT=video" else "&cT=static"
        val creative = handler.creative
        if (SdkUtils.isNotEmpty(creative.impressionUrl)) {
            // Send the impression ping only once per creative position.
            val bit = 1 shl creative.position
            if ((attemptMask and bit) != bit) {
                val impressionUrl = creative.impressionUrl + contentType
                DispatchExecutors.defaultExecutor.execute(TaskRunnable(this, impressionUrl, "Error in impression response"))
                attemptMask = attemptMask or bit
            }
        }
        return current
    }

    companion object {

        @JvmStatic
        fun findNextHandler(newsContext: TalbeVioContext): PromoCreativeHandler? {
            val list = (newsContext.d as PrecacheManager).getHandlers()
            if (list.isEmpty()) {
                return null
            }
            // A last shown position of 0 starts from the first handler.
            if (newsContext.lastNextShownPosition == 0) {
                return list[0]
            }
            var i = 0
            // Example with positions 1,2,3: last shown 2 returns the handler at 3, last shown 3
            // returns null, and a last shown 5 that no handler has falls through to the first.
            while (i < list.size) {
                if (list[i].creative.position != newsContext.lastNextShownPosition) {
                    i++
                    continue
                }
                // The last shown handler is the final one in the list.
                if (i == list.size - 1) {
                    return null
                }
                i++
                return list[i]
            }
            return list[0]
        }

        @JvmStatic
        fun verifyHandler(container: s0_2, handler: PromoCreativeHandler) {
            // The lookup and the message are built but not used further.
            (container.d as PrecacheManager).getHandlers().indexOf(handler)
            String.format("Handler %s not found in context %s", handler, container)
        }
    }
}

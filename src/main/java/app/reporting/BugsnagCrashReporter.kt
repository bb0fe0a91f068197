/*
 * Sets up the Bugsnag crash reporter and forwards analytics calls to it as metadata, breadcrumbs
 * and handled-error reports. load must run first, because it configures and starts the Bugsnag
 * client that every other method calls through its static API. After Bugsnag.start, load continues
 * on the main thread: it records the start time, attaches analytics data, and then hands off to
 * StartupFinalizer on a background dispatcher. The lazily built component is shared by load and
 * recordException, and either may find it null. When it is null, those steps are skipped.
 */
package app.reporting

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.R
import app.ads.bidding.AdBridge
import app.ads10.ActionHandler
import app.analytics3.AnalyticsTracker
import app.analytics3.BreadcrumbType2
import app.cinema.FunctionDelegateObserver
import app.lifecycle.PerformanceTracker2
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.EndpointConfiguration
import com.bugsnag.android.ThreadSendPolicy
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BugsnagCrashReporter : AnalyticsTracker {

    /**
     * Built on first access with this reporter as its argument. It may be null, so every use goes
     * through a safe call.
     */
    internal val component: BugsnagComponent? by lazy {
        createBugsnagComponent(this)
    }

    internal val started = AtomicBoolean(false)

    /**
     * Reports only the state of the started flag. Starting the client in load does not change the
     * flag.
     */
    override fun isEnabled(): Boolean = started.get()


    override fun load(arg: Any) {
        val ctx = arg as Context
        val t0 = SystemClock.elapsedRealtime()

        val bridge = AdBridge(ctx)

        val cfg = Configuration.load(ctx)
        // The reports go to the app's server, whose base URL the setting felis.server.url names.
        System.getProperty("felis.server.url")?.let { cfg.endpoints = EndpointConfiguration("$it/bugsnag/notify", "$it/bugsnag/sessions") }

        // Each error type is switched on or off by a bool resource, so builds can differ without
        // code changes.
        cfg.enabledErrorTypes.anrs = ctx.resources.getBoolean(R.bool.bugsnag_anrs)
        cfg.enabledErrorTypes.ndkCrashes = ctx.resources.getBoolean(R.bool.bugsnag_ndk)
        cfg.enabledErrorTypes.unhandledExceptions =
            ctx.resources.getBoolean(R.bool.bugsnag_unhandledexceptions)
        cfg.setMaxBreadcrumbs(
            ctx.resources.getInteger(R.integer.bugsnag_max_breadcrumbs)
        )
        cfg.setSendThreads(ThreadSendPolicy.UNHANDLED_ONLY)
        cfg.maxReportedThreads = 100
        cfg.threadCollectionTimeLimitMillis = 500L

        // The flag is read once and then cleared for the current start
        val lastStartSuccessful = bridge.preferences.getBoolean("lastStartSuccessful", false)
        val editor = bridge.preferences.edit()
        editor.remove("lastStartSuccessful")
        editor.apply()
        // Example: flag false or absent → launch crashes are sent synchronously, and a true flag
        // turns that off.
        cfg.setSendLaunchCrashesSynchronously(!lastStartSuccessful)
        cfg.addOnError(BugsnagErrorCallback(this))

        Bugsnag.start(ctx, cfg)

        // Example: t0=1000 and t1=1150 give a 150 ms BugsnagLoad span covering config building and
        // Bugsnag.start.
        val t1 = SystemClock.elapsedRealtime()

        GlobalScope.launch(Dispatchers.Main) {
            component?.getPerformanceTracker()?.let { pt ->
                val dur = t1 - t0
                (pt as PerformanceTracker2).emitSpan(dur, "BugsnagLoad")
            }

            component?.getAnalytics()?.let { cfg2 ->
                cfg2.observeItems(PurposeBasis(2, null))
                    .observeForever(FunctionDelegateObserver(ActionHandler(8), 9))
            }

            // This is null if the component, the analytics object or the link is missing, and the
            // null is still written as metadata.
            val isH = component?.getAnalytics()?.getLink()?.isH

            Bugsnag.addMetadata("O7", "isH", isH)

            // The finalizer is the block passed to withContext, so it runs on the Default
            // dispatcher while the launched coroutine waits.
            withContext(
                Dispatchers.Default,
                StartupFinalizer(this@BugsnagCrashReporter, ctx, bridge, null)
            )
        }
    }

    override fun logEvent(name: String, attributes: Map<String, Any>) {
        // Each key is cleared before the section is added again
        for (key in attributes.keys) {
            Bugsnag.clearMetadata(name, key)
        }
        Bugsnag.addMetadata(name, attributes)
    }

    override fun trackValue(namespace: String, key: String, value: Any?) {
        Bugsnag.clearMetadata(namespace, key)
        Bugsnag.addMetadata(namespace, key, value)
    }

    override fun reportError(exception: Throwable, extra: FragmentActivity?) {
    }

    /**
     * With a tracker, each notify is timed as its own trace, for example BugsnagNotify0 and then
     * BugsnagNotify1 from the shared counter.
     */
    override fun recordException(throwable: Throwable) {
        component?.getPerformanceTracker()?.let { pt ->
            val tracker = pt as PerformanceTracker2
            val spanName = "BugsnagNotify${tracker.spanCounter.getAndIncrement()}"
            tracker.startTrace(spanName, "BugsnagNotify")
            try {
                Bugsnag.notify(throwable)
            } finally {
                // Runs in finally, so the trace is stopped even when notify throws.
                tracker.stopTrace(spanName, "BugsnagNotify")
            }
        } ?: run {
            Bugsnag.notify(throwable)
        }
    }

    override fun getConsentState(): Boolean? {
        // This is true only when the last run is known to have crashed. No run info gives false.
        return Bugsnag.getLastRunInfo()?.crashed ?: false
    }

    override fun sendEvent(
        name: String,
        payload: Map<String?, Any>,
        type: BreadcrumbType2
    ) {
        // The type name is uppercased with Locale.ROOT to match a BreadcrumbType constant. valueOf
        // throws IllegalArgumentException if no constant matches.
        Bugsnag.leaveBreadcrumb(
            name,
            payload,
            BreadcrumbType.valueOf(type.toString().uppercase(Locale.ROOT))
        )
    }

    override fun logMessage(message: String) {
        Bugsnag.leaveBreadcrumb(message)
    }
}

/*
 * Times named spans with elapsed real time and logs each duration as a performance analytics
 * event. startTracking stores a start time under a unique key. stopTracking removes it and passes
 * the duration to emitSpan, which queues it on a channel. A coroutine started in init drains the
 * channel in order and calls sendReport, which builds a report with OS, device and build details,
 * turns it into JSON and logs it. trackSpan and trackSuspendSpan wrap a block between a start and
 * a stop.
 */
package app.lifecycle

import android.os.Build
import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.event.AnalyticsEvent
import app.compliance.scanner.DeviceInfo
import app.compliance.scanner.EnvironmentInfo
import app.network2.JsonParser
import app.remoteconfig.AppConfig
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.core.performance.PerformanceReport
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class PerformanceTracker2(
    private val analytics: Analytics,
    internal val config: AppConfig,
    private val environmentInfo: EnvironmentInfo,
    private val jsonParser: JsonParser,
    private val defaultScope: CoroutineScope
) : PerformanceTracker {

    internal val spanCounter = AtomicInteger(0)
    /**
     * Maps each unique key to its start time in elapsedRealtime milliseconds; an entry exists only
     * between a start and its stop.
     */
    private val runningSpans = ConcurrentHashMap<String, Long>()
    /**
     * Unlimited capacity means trySend does not fail for lack of space, so emitters never wait on
     * the analytics work.
     */
    internal val spanEvents = Channel<Pair<String, Long>>(Channel.UNLIMITED)

    init {
        // This loop ends only when the channel is closed or the scope is cancelled; until then it
        // sends reports one at a time.
        defaultScope.launch {
            for ((span, durationMs) in spanEvents) {
                sendReport(span, durationMs)
            }
        }
    }

    internal suspend fun sendReport(span: String, durationMs: Long) {
        val analyticsConfig = config.getSubtitle()
        // Skip reporting when the performance group is not enabled in the config
        if (analyticsConfig != null && !analyticsConfig.activeGroups.contains("performance")) {
            return
        }
        val duration = durationMs.toFloat()
        val isEmulator = environmentInfo.isEmulator()
        val os = "Android OS ${Build.VERSION.RELEASE} / API-${Build.VERSION.SDK_INT} (${Build.ID}/${Build.VERSION.INCREMENTAL})"
        val appVersion = environmentInfo.appVersion()
        val buildType = when (environmentInfo.buildType) {
            AppBuildType.DEBUG -> "Development"
            AppBuildType.PROD -> "Production"
            AppBuildType.RELEASE -> "Release"
            AppBuildType.UNKNOWN -> "Unknown"
        }
        val device = "${Build.MANUFACTURER} ${DeviceInfo.getDeviceModel()}"
        val report = PerformanceReport(duration, isEmulator, os, appVersion, buildType, device)
        val json = jsonParser.toJson(PerformanceReport::class.java, report)
        analytics.logEvent(
            AnalyticsEvent(
                groupId = "performance",
                eventId = "native-loading-time",
                data = json,
                param1 = span
            )
        )
    }

    // The inventory's names for the span counter and the tracking start and stop.
    val traceCounter: AtomicInteger get() = spanCounter

    fun startTrace(uniqueKey: String, span: String) = startTracking(uniqueKey, span)

    fun stopTrace(uniqueKey: String, span: String) = stopTracking(uniqueKey, span)

    override fun emitSpan(durationMs: Long, span: String) {
        // Fire-and-forget emit into an unlimited channel
        spanEvents.trySend(span to durationMs)
    }

    override fun startTracking(uniqueKey: String, span: String) {
        // The new start time is stored before the check, so a second start on the same key
        // replaces the first time and then throws IllegalStateException.
        val previous = runningSpans.put(uniqueKey, SystemClock.elapsedRealtime())
        check(previous == null) { "Tracking for '$span' is already running (uniqueKey: '$uniqueKey')" }
    }

    override fun stopTracking(uniqueKey: String, span: String) {
        val stop = SystemClock.elapsedRealtime()
        // Removing the entry first frees the key for reuse. A key with no start throws
        // IllegalStateException, and no span is emitted.
        val start = runningSpans.remove(uniqueKey)
        checkNotNull(start) { "Tracking for '$span' is not running (uniqueKey: '$uniqueKey')" }
        emitSpan(stop - start, span)
    }

    override fun <T> trackSpan(span: String, block: () -> T): T {
        // The shared counter gives each call a distinct key: the span "load" with counter 5
        // becomes "load5", so nested or concurrent calls with one span name do not collide.
        val uniqueKey = "$span${spanCounter.getAndIncrement()}"
        startTracking(uniqueKey, span)
        return try {
            block()
        } finally {
            stopTracking(uniqueKey, span)
        }
    }

    override suspend fun <T> trackSuspendSpan(span: String, block: suspend () -> T): T {
        val uniqueKey = "$span${spanCounter.getAndIncrement()}"
        // The duration uses elapsedRealtime, so time the block spends suspended is included.
        startTracking(uniqueKey, span)
        return try {
            block()
        } finally {
            stopTracking(uniqueKey, span)
        }
    }

    companion object {
        /** Runs [sendReport] for [continuation], as the Java continuation class (SendReportContinuation) calls it. */
        @JvmStatic
        fun `_access$sendReport`(tracker: PerformanceTracker2, span: String, durationMs: Long, continuation: Continuation<Unit>): Any? =
            suspend { tracker.sendReport(span, durationMs) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

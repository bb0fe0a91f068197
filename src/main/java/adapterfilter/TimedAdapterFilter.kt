/*
 * Wraps another filter and forwards every call to it. For 30 seconds after the companion object is
 * initialised, it also times each isFiltered call and keeps a call count and a running average in
 * milliseconds for each filter type. The first call after that window sends these figures to the
 * tracker as spans, once. The stats live in the companion, so all instances share them.
 */
package adapterfilter

import android.os.SystemClock
import app.ads7.AdSlotData
import app.lifecycle.PerformanceTracker
import com.ixtenix.inventory.navidad.core.common.AdapterFilters
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration

internal class TimedAdapterFilter(
    private val delegate: AdapterFilter,
    private val tracker: PerformanceTracker
) : AdapterFilter by delegate {

    override fun getFilterType(): AdapterFilters {
        return delegate.filterType
    }

    override fun isFiltered(adapterFilterContext: AdSlotData): Boolean {
        if (!statsReported.get()) {
            val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
            // Filters are only timed during the first window after start-up
            if (now - windowStart <= windowDuration) {
                val span = TimeSource.Monotonic.markNow()
                val result = delegate.isFiltered(adapterFilterContext)
                val duration = span.elapsedNow()
                val name = delegate.filterType.name
                val countAndTotalMs = filterStats.getOrPut(name) { AtomicInteger(0) to AtomicLong(0L) }
                countAndTotalMs.run {
                    // Locking on the average keeps the count increment and the average update
                    // together, so concurrent calls cannot pair a count with a stale average.
                    synchronized(second) {
                        val count = first.incrementAndGet()
                        val average = second.get().toDouble()
                        // Running average of the filter duration in milliseconds
                        second.set(Math.round((duration.toDouble(DurationUnit.MILLISECONDS) - average) / count + average))
                    }
                }
                return result
            }
        }

        // Runs on every call after the window, but compareAndSet limits the emission to a single
        // call across all instances.
        reportEvent(tracker)
        return delegate.isFiltered(adapterFilterContext)
    }

    companion object {
        private val windowDuration: Duration = 30.toDuration(DurationUnit.SECONDS)
        /**
         * Taken when the companion is first initialised, not when each instance is created.
         */
        private val windowStart: Duration = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)

        private val filterStats = ConcurrentHashMap<String, Pair<AtomicInteger, AtomicLong>>()
        val statsReported = AtomicBoolean(false)

        private fun reportEvent(tracker: PerformanceTracker) {
            if (statsReported.compareAndSet(false, true)) { // Only report once.
                for ((name, countAndTotalMs) in filterStats.entries) {
                    tracker.emitSpan(countAndTotalMs.first.get().toLong(), "Filter[$name]Count")
                    tracker.emitSpan(countAndTotalMs.second.get(), "Filter[$name]Avg")
                }
            }
        }
    }
}

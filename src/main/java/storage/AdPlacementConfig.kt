package storage

import ad.adapter.callback.AdInfo
import adresults.AdDisplayState
import adresults.AdResultHolder
import app.event.AdEvent
import app.event.LifecycleObserver2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The storage of one ad unit: the ads its selection loaded, best first by [comparator], until
 * they are shown, expire or are released. Changes are published to the lifecycle observer. With
 * [singleResult] a new ad replaces the stored ones.
 */
abstract class AdPlacementConfig(val observer: LifecycleObserver2, val singleResult: Boolean) {
    @JvmField val lock = ReentrantLock()
    @JvmField val results = ArrayList<AdResultHolder>()
    var comparator: Comparator<AdResultHolder> = compareByDescending { it.adapter.revenue ?: 0.0 }
    @JvmField val events = Events()

    inner class Events {
        fun publish(event: AdEvent) = observer.onEvent(event)
    }

    abstract fun createAdUnitResult(adInfo: AdInfo): AdResultHolder

    abstract fun reportAdUnit(adInfo: AdInfo?)

    /** Stores a loaded ad. */
    fun add(adInfo: AdInfo) {
        lock.withLock {
            if (singleResult) results.clear()
            results.removeAll { it.adapter === adInfo }
            results.add(createAdUnitResult(adInfo))
            results.sortWith(comparator)
        }
        events.publish(AdEvent.AD_UNIT_RESULT_ADDED_TO_STORAGE)
    }

    /** Stores a result taken from another storage, as it is. */
    fun add(result: AdResultHolder) {
        lock.withLock {
            results.remove(result)
            results.add(result)
            results.sortWith(comparator)
        }
        events.publish(AdEvent.AD_UNIT_RESULT_ADDED_TO_STORAGE)
    }

    fun getResultCount(): Int = lock.withLock { results.size }

    fun count(): Int = getResultCount()

    /** The stored results under the name the controllers move them by; guard with [lock]. */
    val items: ArrayList<AdResultHolder> get() = results

    /** The best ready result for [adInfo] (any when null), left in the storage; null when none. */
    fun peek(adInfo: AdInfo?): AdResultHolder? = lock.withLock {
        results.firstOrNull { (adInfo == null || it.adapter === adInfo) && it.state == AdDisplayState.READY }
    }

    /** The stored results for [adInfo], or all of them when it is null; null when there are none. */
    fun getResults(adInfo: AdInfo?): ArrayList<AdResultHolder>? = lock.withLock {
        ArrayList(results.filter { adInfo == null || it.adapter === adInfo }).takeIf { it.isNotEmpty() }
    }

    fun all(adInfo: AdInfo?): ArrayList<AdResultHolder>? = getResults(adInfo)

    /** The best ready result. */
    fun getTopResult(adInfo: AdInfo?): AdResultHolder =
        lock.withLock { results.first { (adInfo == null || it.adapter === adInfo) && it.state == AdDisplayState.READY } }

    /**
     * The unit's current result for its controller, reported: the one on screen (shown or ending),
     * else the best ready one. Its state is the caller's to move (a display controller shows a ready
     * one, ends or expires a shown one), as the best-rank order ranks shown results first.
     */
    fun getResult(cache: Any?): AdResultHolder? {
        val result = lock.withLock {
            results.firstOrNull { it.state == AdDisplayState.DISPLAYED || it.state == AdDisplayState.ENDING }
                ?: results.firstOrNull { it.state == AdDisplayState.READY && it.adapter.isEnabled }
        } ?: return null
        reportAdUnit(result.adapter)
        events.publish(AdEvent.AD_UNIT_RESULT_STATE_CHANGED)
        return result
    }

    /** The result shown now, else the best ready one. */
    fun querySourcesByState(cache: Any?): AdResultHolder? = lock.withLock {
        results.firstOrNull { it.state == AdDisplayState.DISPLAYED } ?: results.firstOrNull { it.state == AdDisplayState.READY }
    }

    /** The stored ad: the one shown now, else the best ready one (nothing is marked). */
    fun find(cache: Any?): AdResultHolder? = querySourcesByState(cache)

    /** Drops the results stored before [timestamp] that are no longer ready. */
    fun removeResults(timestamp: Long, adInfo: AdInfo?) {
        lock.withLock {
            results.removeAll { it.timestamp <= timestamp && it.state != AdDisplayState.READY && (adInfo == null || it.adapter === adInfo) }
        }
    }

    /** Drops the results of [adInfo]. */
    fun release(adInfo: AdInfo?) {
        val removed = lock.withLock { results.removeAll { it.adapter === adInfo } }
        if (removed) events.publish(AdEvent.AD_UNIT_RESULT_STATE_CHANGED)
    }

    /** Drops the results older than [timeoutMs] milliseconds. */
    fun releaseBid(timeoutMs: Long?, requestId: Any?) {
        val now = System.currentTimeMillis()
        lock.withLock { results.removeAll { timeoutMs != null && now - it.timestamp > timeoutMs } }
    }

    /** How many results of [adInfo] are stored. */
    fun priority(adInfo: AdInfo?): Int = lock.withLock { results.count { it.adapter === adInfo } }

    /** Marks the results of [adInfo] expired. */
    fun expire(adInfo: AdInfo?) {
        lock.withLock { results.filter { it.adapter === adInfo }.forEach { it.state = AdDisplayState.EXPIRED } }
    }
}

/*
 * Wraps a SharedPreferences editor so that each put, remove or clear goes to the real editor at
 * once and is also staged in memory. apply or commit then copies the staged changes into the
 * owning CachedPreferences map under its lock and launches a CommitTask that commits the real
 * editor on the single storage dispatcher. Readers of the cache see a change immediately, while
 * the disk write runs later. Each launched job stays in the shared pendingJobs list until it
 * completes.
 */
package app.common

import android.content.SharedPreferences
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class CachedEditor(
        private val cache: CachedPreferences,
        internal val delegate: SharedPreferences.Editor
) : SharedPreferences.Editor by delegate {

    /**
     * Staged key to value changes since the last flush. ConcurrentHashMap rejects null values, so
     * a removal is stored as LockHolder.lock instead.
     */
    private val pendingChanges = ConcurrentHashMap<String, Any>()

    private fun flushChanges() {
        synchronized(cache.prefsMap) {
            cache.log("Save changes")
            // The clear runs before the staged puts, so clear().putInt("a", 1).apply() leaves only
            // a in the map.
            if (clearRequested) {
                cache.log("Clear all")
                cache.prefsMap.clear()
                clearRequested = false
            }
            run {
                pendingChanges.forEach { (key, value) ->
                    if (value == LockHolder.lock) {
                        cache.log("Remove $key")
                        cache.prefsMap.remove(key)
                    } else {
                        cache.log("Set $key = $value")
                        cache.prefsMap[key] = value
                    }
                }
                pendingChanges.clear()
            }

            cache.scope.launch(cache.singleStorageDispatcher) {
                CommitTask(cache, this@CachedEditor).run()
            }.apply {
                synchronized(CachedPreferences.pendingJobs) {
                    CachedPreferences.pendingJobs.add(this)
                }
                // This is registered after the add, so a job that has already finished still
                // removes itself, because invokeOnCompletion then runs at once.
                invokeOnCompletion {
                    synchronized(CachedPreferences.pendingJobs) {
                        CachedPreferences.pendingJobs.remove(this@apply)
                    }
                }
            }
        }
    }

    private var clearRequested = false

    override fun apply() = flushChanges()

    override fun clear() = apply {
        //synchronous
        delegate.clear()
        clearRequested = true
    }

    /**
     * Returns true without waiting for the disk write, which happens later in the launched job.
     */
    override fun commit(): Boolean {
        flushChanges()
        return true
    }

    override fun putBoolean(key: String, value: Boolean) = apply {
        //synchronous
        delegate.putBoolean(key, value)
        pendingChanges[key] = value
    }

    override fun putFloat(key: String, value: Float) = apply {
        //synchronous
        delegate.putFloat(key, value)
        pendingChanges[key] = value
    }

    override fun putInt(key: String, value: Int) = apply {
        //synchronous
        delegate.putInt(key, value)
        pendingChanges[key] = value
    }

    override fun putLong(key: String, value: Long) = apply {
        //synchronous
        delegate.putLong(key, value)
        pendingChanges[key] = value
    }

    override fun putString(key: String, value: String?) = apply {
        //synchronous
        delegate.putString(key, value)
        pendingChanges[key] = (value ?: LockHolder.lock)
    }

    override fun putStringSet(key: String, values: Set<String>?) = apply {
        //synchronous
        delegate.putStringSet(key, values)
        pendingChanges[key] = (values ?: LockHolder.lock)
    }

    override fun remove(key: String) = apply {
        //synchronous
        delegate.remove(key)
        pendingChanges[key] = LockHolder.lock
    }

}

/*
 * Serves SharedPreferences reads from an in-memory HashMap copied from the wrapped preferences on
 * first use, and locks that map for every access. Writes go through CachedEditor, which updates
 * the map and queues the disk commit on the given dispatcher in GlobalScope. mutex makes those
 * commits run one at a time, and pendingJobs, shared by all instances, tracks the ones still
 * running. Change listeners are forwarded to the wrapped preferences.
 */
package app.common

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList
import java.util.HashMap
import kotlin.time.Duration.Companion.seconds

class CachedPreferences(
        name: String?,
        internal val prefs: SharedPreferences,
        internal val singleStorageDispatcher: CoroutineDispatcher
) : SharedPreferences {

    internal val mutex = Mutex()
    internal val prefsMap: HashMap<String, Any?> by lazy {
        HashMap<String, Any?>(prefs.all)
    }

    @OptIn(DelicateCoroutinesApi::class)
    internal val scope: CoroutineScope
        get() = GlobalScope

    /**
     * A key mapped to null also yields the default. The getters cast this result, so a key holding
     * another type throws ClassCastException. The numeric getters cast to Number first, so an Int
     * stored under a key read by getLong is converted instead.
     */
    fun getOrDefault(default: Any?, key: String): Any? {
        synchronized(prefsMap) {
            return prefsMap[key] ?: default
        }
    }

    override fun contains(key: String): Boolean {
        synchronized(prefsMap) {
            return prefsMap.containsKey(key)
        }
    }

    override fun edit(): SharedPreferences.Editor {
        return CachedEditor(this, prefs.edit())
    }

    /**
     * Returns a copy, so callers cannot alter the cache through it.
     */
    override fun getAll(): MutableMap<String, *> {
        synchronized(prefsMap) {
            return HashMap(prefsMap)
        }
    }

    override fun getBoolean(key: String, defValue: Boolean) = getOrDefault(defValue, key) as Boolean

    override fun getFloat(key: String, defValue: Float) = (getOrDefault(defValue, key) as Number).toFloat()

    override fun getInt(key: String, defValue: Int) = (getOrDefault(defValue, key) as Number).toInt()

    override fun getLong(key: String, defValue: Long) = (getOrDefault(defValue, key) as Number).toLong()

    override fun getString(key: String, defValue: String?) = getOrDefault(defValue, key) as String?

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?) = getOrDefault(defValues, key) as MutableSet<String>?

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }


    companion object {
        private val MAX_WRITE_WAIT_TIME = 4.seconds
        /**
         * Static list shared across instances, and every access locks the list itself. activeJobs
         * is the same object, so either name locks the same monitor.
         */
        @JvmField
        internal val pendingJobs: ArrayList<Job> = ArrayList<Job>()

        /** The pending writes under the name that the completion lambda locks. */
        @JvmField
        internal val activeJobs: ArrayList<Job> = pendingJobs
    }

    internal fun log(message: String) {
    }
}

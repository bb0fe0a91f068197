/*
 * Tracks how far the device wall clock is offset from boot-relative elapsed time and from a server
 * timestamp, and stores both offsets through the repository. Config updates in onChanged record
 * the server offset. onResume compares the current local offset with the stored one and reports a
 * DeviceTimeChangedEvent when the clock has moved. Every path runs in singleScope under one mutex,
 * so updates never interleave. Each path first runs the reboot check, which resets all stored
 * values when the boot count no longer matches the saved one.
 */
package app.devicetime

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.config.ConfigBase
import app.config.DefaultConfig
import app.lifecycle2.UtilsHolder
import app.remoteconfig.AppConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeviceTimeTracker(
    private val repository: NetworkLookup,
    private val analytics: Analytics,
    private val config: AppConfig,
    private val singleScope: CoroutineScope,
    singleDispatcher: CoroutineDispatcher,
    val context: Context
) : DefaultLifecycleObserver, Observer<ConfigBase> {

    companion object {
        /**
         * Server offsets within ±5000 ms are stored as zero.
         */
        const val SERVER_SYNC_THRESHOLD = 5000
        /**
         * Local offset shifts larger than 200 ms count as a device clock change.
         */
        const val RESUME_SYNC_THRESHOLD = 200

        /** The reboot check run with [completion], as its Java continuation (RebootCheckContinuation) re-enters it. */
        @JvmStatic
        fun checkSystemReboot(owner: DeviceTimeTracker, completion: Continuation<Any?>): Any? =
            suspend { owner.checkSystemReboot() }.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * Whether this is a China build.
     */
    private val isChinaBuild = UtilsHolder.instance.isChinaGeneral(context)

    private val mutex = Mutex()
    /**
     * Read once and cached; -1 on China builds and below API 24, where Settings.Global.BOOT_COUNT
     * is not available.
     */
    private val bootCount: Lazy<Int> = lazy {
        if (isChinaBuild || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            -1
        } else {
            Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)
        }
    }

    /**
     * Resets the stored time deltas to the current local state.
     */
    @SuppressLint("ApplySharedPref")
    private suspend fun clearOnSystemReboot() {
        // Wall clock minus elapsed realtime stays constant until the clock is set, e.g. 1,000,000
        // − 400,000 = 600,000.
        val localDelta = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val boot = bootCount.value
        repository.prefs.get().edit().run {
            putLong(
                "DeviceTime.localDeltaTime",
                localDelta
            )
            putLong(
                "DeviceTime.serverDeltaTime",
                0L
            )
            putLong(
                "DeviceTime.localDeltaTimeSync",
                0L
            )
            putBoolean("DeviceTime.clockSynced", false)
            putInt("DeviceTime.systemBootCount", boot)
            // commit writes synchronously, so the reset is persisted before the caller releases
            // the mutex.
            commit()
        }
    }

    /**
     * Resets the stored time deltas while holding the lock.
     */
    fun resetDeltaTimes() {
        // Returns at once; the reset runs later, queued behind any other locked work.
        singleScope.launch {
            mutex.withLock {
                clearOnSystemReboot()
            }
        }
    }

    /**
     * Checks if system has been rebooted since the last save.
     */
    private suspend fun checkSystemReboot() {
        // Below API 24 the boot count is always -1, so no comparison is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return

        // A different boot count means a reboot happened and elapsed realtime restarted, which
        // makes the saved offsets meaningless.
        if (bootCount.value != repository.getSystemBootCount())
            clearOnSystemReboot()
    }

    /**
     * Get the delta between local time and elapsed time since boot.
     */
    private val deltaTimeLocal: Long
        get() = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /**
     * Updates server delta time.
     */
    override fun onChanged(value: ConfigBase) {
        // Only a DefaultConfig update triggers a server offset refresh.
        if (value !is DefaultConfig)
            return

        this.singleScope.launch {
            mutex.withLock {
                checkSystemReboot()

                // Get timestamp.
                var clockSynced = true
                val timeStamp = System.currentTimeMillis()
                // Without a server timestamp the local time is used, giving an offset of 0 and
                // clockSynced false.
                val time = config.getTimestamp() ?: timeStamp.also { clockSynced = false }
                var serverDelta = timeStamp - time
                // E.g. a 3000 ms difference is stored as 0, while 8000 ms is kept as is.
                if (abs(serverDelta) <= SERVER_SYNC_THRESHOLD)
                    serverDelta = 0

                val deltaTimeLocal = deltaTimeLocal

                // Store results.
                repository.saveServerDeltaTime(serverDelta, deltaTimeLocal, clockSynced)
            }
        }
    }

    /**
     * Updates the local time delta and reports device time changes.
     */
    override fun onResume(owner: LifecycleOwner) {
        this.singleScope.launch {
            mutex.withLock {
                checkSystemReboot()

                val deltaTimeLocal = deltaTimeLocal
                // A stored 0 means no offset was recorded yet, so the current one is saved and
                // used, which makes the first change 0.
                val oldDeltaTime = repository.getLocalDeltaTime().let {
                    if (it == 0L) {
                        this@DeviceTimeTracker.deltaTimeLocal.also { newDelta ->
                            repository.saveLocalDeltaTime(newDelta)
                        }
                    } else {
                        it
                    }
                }
                // E.g. stored 600,000 and now 600,500 gives 500, which is above 200, so the new
                // offset is saved and reported.
                val timeChange = deltaTimeLocal - oldDeltaTime

                if (abs(timeChange) > RESUME_SYNC_THRESHOLD) {
                    repository.saveLocalDeltaTime(deltaTimeLocal)
                    analytics.sendEvent(
                        DeviceTimeChangedEvent(timeDifference = timeChange)
                    )
                }
            }
        }
    }
}

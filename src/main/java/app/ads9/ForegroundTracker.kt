/*
 * Lifecycle observer that stores elapsed realtime at each start and tracks a stopped flag, which
 * stop sets and resume clears.
 */
package app.ads9

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ForegroundTracker : DefaultLifecycleObserver {

    var startedAtMillis: Long = 0L
    var stopped: Boolean = false

    override fun onResume(owner: LifecycleOwner) {
        stopped = false
    }

    override fun onStart(owner: LifecycleOwner) {
        startedAtMillis = SystemClock.elapsedRealtime()
    }

    override fun onStop(owner: LifecycleOwner) {
        stopped = true
    }
}

/*
 * Reports app start analytics from lifecycle callbacks. The first onStart sends cold-start. Every
 * onStart after an onStop sends hot-start with the previous foreground span and the background
 * time, both taken from elapsedRealtime stamps kept between calls.
 */
package app.session2

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.events.AnalyticsEvent
import java.util.concurrent.TimeUnit

class SessionLifecycleObserver(private val analytics: Analytics) : DefaultLifecycleObserver {

    private var wasStopped: Boolean = false
    /**
     * -1 marks a stamp that has not been taken yet.
     */
    private var lastStartTime: Long = -1
    private var lastStopTime: Long = -1

    override fun onStart(owner: LifecycleOwner) {
        val currentTime = SystemClock.elapsedRealtime()
        // Read before it is overwritten, so hot-start measures the run that ended at the last
        // stop; e.g. start 10000, stop 70000 and restart 130000 give durationSeconds 60000 and 60
        // background seconds.
        val previousStartTime = lastStartTime
        lastStartTime = currentTime

        if (!wasStopped) {
            analytics.send(
                    AnalyticsEvent(
                            category = "session-devel",
                            event = "cold-start",
                            enabled = true,
                            alwaysEnableDebugEvents = true
                    )
            )
        } else {
            wasStopped = false

            val backgroundedTime = TimeUnit.MILLISECONDS.toSeconds(
                    currentTime - lastStopTime
            )
            analytics.send(
                    AnalyticsEvent(
                            category = "session-devel",
                            event = "hot-start",
                            durationSeconds = lastStopTime - previousStartTime,
                            enabled = true,
                            daysSpentOffline = backgroundedTime,
                            alwaysEnableDebugEvents = true
                    )
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        lastStopTime = SystemClock.elapsedRealtime()
        wasStopped = true
    }

}

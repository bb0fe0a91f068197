/*
 * Mirrors app state changes into error-reporting metadata under one category, recording the
 * current state, how long it has run, and the previous state with its final duration. Ad show
 * events only remember a label that is appended to a following paused state, and close events
 * clear it. Each distinct state restarts a one-second ticker on defaultScope that refreshes the
 * current duration. The ticker reads stateStartedAt from another coroutine, which is why that
 * field is volatile.
 */
package app.lifecycle

import android.os.SystemClock
import app.compliance.scanner.EnvironmentInfo
import app.compliance.scanner.EnvironmentInfo2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class AppStateTracker(
    private val environmentInfo: EnvironmentInfo,
    private val defaultScope: CoroutineScope,
) {
    /**
     * Label of the last shown ad, kept until its close event; it makes a later paused state
     * distinct.
     */
    private var adContext: String? = null
    private var currentState: String? = null
    private var durationJob: Job? = null

    @Volatile
    private var stateStartedAt: Long? = null

    fun onStateChanged(state: AdScheduleJsonAdapter) {
        // ad show/close only remembers the ad context, which is appended to a following pause state
        if (state == AdScheduleJsonAdapter.INTERSTITIAL_SHOW || state == AdScheduleJsonAdapter.REWARDED_SHOW) {
            adContext = state.label
            return
        } else if (state == AdScheduleJsonAdapter.INTERSTITIAL_CLOSED || state == AdScheduleJsonAdapter.REWARDED_CLOSED) {
            adContext = null
            return
        } else if (state == AdScheduleJsonAdapter.APP_LOADING) {
            // App loading also records the first-launch flag asynchronously, then falls through to
            // be tracked as a normal state.
            defaultScope.launch {
                val info = environmentInfo as EnvironmentInfo2
                // cached value when known, otherwise resolved on the environment's dispatcher
                val isFirstLaunch = info.firstLaunch ?: withContext(info.dispatcher) { info.checkFirstLaunch() }
                FelisErrorReporting.addMetadata(CATEGORY, "isFirstLaunch", isFirstLaunch)
            }
        }

        // For example, paused after a rewarded show becomes the paused label followed by the
        // rewarded-show label.
        val displayState = if (adContext != null && state == AdScheduleJsonAdapter.APP_PAUSED) {
            "${state.label}$adContext"
        } else {
            state.label
        }

        // when the state has not changed we just ignore it
        if (displayState == currentState) {
            return
        }

        // cancel ticking duration
        durationJob?.cancel()
        durationJob = null

        // keep previous state duration snapshot ("finished")
        val startedAt = stateStartedAt
        if (startedAt != null) {
            // currentState is always assigned before stateStartedAt, so a set start time implies a
            // previous state exists.
            val prevState = currentState!!
            val prevDuration = timestampToDurationStr(startedAt)

            FelisErrorReporting.addMetadata(CATEGORY, "previousAppState", prevState)
            FelisErrorReporting.addMetadata(CATEGORY, "previousAppStateDuration", prevDuration)
        }

        // initialize current state snapshot ("running")
        currentState = displayState
        stateStartedAt = SystemClock.elapsedRealtime()

        FelisErrorReporting.addMetadata(CATEGORY, "currentAppState", displayState)
        FelisErrorReporting.addMetadata(CATEGORY, "currentAppStateDuration", "0s")

        // active tick until the next state is received
        durationJob = defaultScope.launch {
            while (isActive) {
                delay(1.seconds)
                stateStartedAt?.let { baseline ->
                    val dur = timestampToDurationStr(baseline)
                    FelisErrorReporting.addMetadata(CATEGORY, "currentAppStateDuration", dur)
                }
            }
        }
    }

    private fun timestampToDurationStr(baseline: Long): String {
        // Adding 500 ms rounds to the nearest second, since inWholeSeconds truncates: 1400 ms
        // elapsed gives 1s, 1600 ms gives 2s.
        val nowMs = SystemClock.elapsedRealtime() + 500
        val duration = (nowMs - baseline).milliseconds
        val seconds = duration.inWholeSeconds

        // Clamped to the Int range before formatting.
        val secInt = seconds.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
        return "${secInt}s"
    }

    private companion object {
        const val CATEGORY = "O7"
    }
}

/*
 * Runs one ad loader's initialization for an ad unit, one at a time per unit id, and reports the
 * outcome. The loader's callback resumes a suspended coroutine with a UiState. A Data2 state may
 * then keep the unit's lock for a further delay. Only after the lock is released does the outcome
 * go out: Initialized and Data2 call onInitialized, while TimedOut and Text report an AdError2
 * with code 1 through the callback.
 */
package app.ads11

import B.LoadListener
import Tc.ResultCallback
import Uc.AdError2
import android.app.Activity
import ads2.AdCallback
import ads2.AdLoader
import ads2.Initialized
import ads2.TimedOut
import ads2.UiState
import ads2.UiState.Data2
import ads2.UiState.Text
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import l9.LoadParams
import app.adconfig.LegislationService

object AdSdkInitializer {
    // One mutex per ad unit so that its initialization runs only once at a time
    private val mutexes = lazy { ConcurrentHashMap<String, Mutex>() }

    private suspend fun initializationFailed(callback: AdCallback, error: Text) {
        callback.onError(
            AdError2(1, error.subtitle, error.title, null),
        )
    }

    private suspend fun initializationTimedOut(callback: AdCallback) {
        callback.onError(
            AdError2(1, "Initialization timed out", "0", null),
        )
    }

    suspend fun initialize(
        activity: Activity,
        adLoader: AdLoader,
        adUnitId: String,
        params: LoadParams,
        legislation: LegislationService,
        callback: AdCallback,
        onInitialized: suspend () -> Unit,
    ) {
        // Mutexes are created on first use and never removed, so each unit id keeps the same mutex
        // for the object's lifetime.
        val mutex =
            mutexes.value.getOrPut(adUnitId) { Mutex() }
        // The lock is taken before try, so the finally unlock runs only once it is held, including
        // when the load throws or the coroutine is cancelled.
        mutex.lock()
        val state =
            try {
                val initialize =
                    suspendCancellableCoroutine<UiState> { continuation ->
                        adLoader.load(
                            activity,
                            params,
                            ResultCallback(
                                continuation,
                                2,
                            ),
                            LoadListener(
                                adUnitId,
                                legislation,
                                activity,
                                params,
                            ),
                        )
                    }
                when (initialize) {
                    Initialized -> {
                    }

                    TimedOut -> {
                    }

                    is Data2 -> {
                    }

                    is Text -> {}
                }
                adLoader.toString()
                // A Data2 with a payload waits for it while still holding the lock, so the next
                // initialization of the same unit starts only afterwards.
                if (initialize is Data2) {
                    initialize.payload?.let {
                        delay(it)
                    }
                }
                initialize
            } finally {
                mutex.unlock()
            }
        // Runs after unlocking, so onInitialized and the error callbacks do not hold up other
        // calls for this unit.
        when (state) {
            Initialized -> {
                onInitialized()
            }

            TimedOut -> {
                initializationTimedOut(callback)
            }

            is Data2 -> {
                onInitialized()
            }

            is Text -> {
                initializationFailed(callback, state)
            }
        }
    }
}

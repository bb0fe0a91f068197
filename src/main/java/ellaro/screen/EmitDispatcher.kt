/*
 * Lets one FlowCollector class serve many collection sites: the integer kind picks a branch that
 * casts the target and each emitted value to that branch's types and then forwards the value. Kind
 * 0 is the loading-bar step used by EllaRoScreen. The other kinds pass values on to callbacks,
 * collections, trackers, loggers, view state and padding. The collector keeps no state besides its
 * target and kind, so every effect lands on the target.
 */
package ellaro.screen

import analytics.AnalyticsEventRecorder
import analytics.storeEvent
import analytics.storeIfActive
import app.adconfig.RealtimeEventService
import app.analytics.StoreIfActiveTrackerEvent
import app.analytics.StoreTrackerEvent
import app.analytics.TrackerEvent
import app.analytics.TrackerManager
import app.async.CallbackDispatcher
import app.async.RunnableCoroutine
import app.banner2.ObstructionController
import app.banner2.SafeArea
import app.bridge.MultiActionLambda
import app.continuation.ContinuationState
import app.datafragment.BaseDataFragment
import app.datafragment.DataResult
import app.datafragment.DataViewModel
import app.lifecycle.PerformanceTracker2
import app.login.flow.AuthSessionManager
import app.logging.FileLogger
import app.obstructions.ObstructionsController
import app.volume.VolumeChangeObserver
import com.ixtenix.felis.ui.webview.WebViewFragment
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import realtime.RealtimeEvent

/**
 * Flow collector whose [kind] selects how each emitted value is handed to [target].
 */
class EmitDispatcher(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each kind pairs a fixed target type with a value type. A mismatched pair fails with
     * ClassCastException. Any kind outside 0 to 16 falls to the else branch; 4 (kotlinx's internal
     * null sentinel send) is library-internal and left out. 1 (a consent event handed to the
     * trackers through a compliance callback adapter's forwarder) is left out too: nothing makes
     * it, and its event, callback, request and forwarder stand nowhere in the tree.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // For example, the fifth 0.1 step makes progress about 0.5 and reports about 0.45.
            // Once progress reaches 1, every child of loadingScope is cancelled, including the job
            // running this collection, so a full value is never reported.
            0 -> {
                val screen = target as EllaRoScreen
                screen.progress += (value as Number).toFloat()
                if (screen.progress >= 1f) {
                    screen.loadingScope.coroutineContext.cancelChildren()
                } else {
                    screen.reportProgress(screen.progress * 0.9f)
                }
            }
            // The target is a suspending function, and the collector waits for it to return before
            // taking the next value.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as suspend (Any?) -> Unit)(value)
            }
            // Gathers emissions into the caller's collection; whether duplicates are kept depends
            // on that collection.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableCollection<Any?>).add(value)
            }
            // Any Number is narrowed to Float before the lambda is invoked.
            5 -> {
                (target as MultiActionLambda)((value as Number).toFloat())
            }
            6 -> {
                // The anti-addiction cache emits true while the user is blocked; false is ignored.
                if (value as Boolean) {
                    val manager = target as AuthSessionManager
                    manager.antiAddiction.showBlockedScreen(manager.activity)
                }
            }
            7 -> {
                // Expects a Pair of a String name and a numeric duration; a fractional duration is
                // truncated by toLong.
                val (name, duration) = value as Pair<*, *>
                (target as PerformanceTracker2)
                    .sendReport(name as String, (duration as Number).toLong())
            }
            8 -> {
                (target as BaseDataFragment<*, *>).applyObstructionPadding(value as SafeArea)
            }
            // Every emission, null included, is wrapped in a DataResult and overwrites the
            // previous state value.
            9 -> {
                (target as DataViewModel<*, *>).state.value = DataResult(value)
            }
            10 -> {
                // async followed by await suspends the collector until the runnable has run in the
                // dispatcher's scope, so emissions are handled one at a time.
                val runnable = value as Runnable
                (target as CallbackDispatcher).scope.async(block = RunnableCoroutine(runnable, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).await()
            }
            // The emitted value is ignored, and any emission triggers a refresh.
            11 -> {
                (target as ObstructionController).refreshObstructions()
            }
            12 -> {
                // Expects a Pair of a numeric timestamp and a String message, passed on as Long
                // and String.
                val (time, message) = value as Pair<*, *>
                (target as FileLogger)
                    .writeLog((time as Number).toLong(), message as String)
            }
            13 -> {
                (target as ObstructionsController).onSafeAreaChanged(value as SafeArea)
            }
            14 -> {
                val event = value as TrackerEvent
                // With no local tracker the event is dropped, and TrackerEvent subtypes other than
                // the two below are ignored.
                val localTracker = (target as TrackerManager).localTracker
                if (localTracker != null) {
                    when (event) {
                        is StoreTrackerEvent -> {
                            val recorder = localTracker as AnalyticsEventRecorder
                            // Storing is launched on the recorder's singleScope, so emit returns
                            // without waiting for the write.
                            recorder.singleScope.launch { storeEvent(recorder, event.event) }
                        }
                        is StoreIfActiveTrackerEvent -> {
                            val recorder = localTracker as AnalyticsEventRecorder
                            recorder.singleScope.launch { recorder.storeIfActive(event.event) }
                        }
                    }
                }
            }
            15 -> {
                val safeArea = value as SafeArea
                val container = (target as WebViewFragment).fragmentBinding.container
                // The insets replace any earlier padding, in the left, top, right, bottom order
                // that setPadding takes.
                container.setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom)
            }
            16 -> {
                // The params map may be null; a second element that is not a Map fails the cast.
                val (event, params) = value as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                (target as RealtimeEventService)
                    .sendToBe(event as RealtimeEvent, params as Map<String, String?>?)
            }
            else -> {
                (target as VolumeChangeObserver)
                    .triggerEvent((value as Number).toLong())
            }
        }
    }
}

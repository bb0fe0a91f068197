/*
 * Carries one of several deferred actions as a Runnable, so the action can be posted to a handler
 * or executor. kind selects the branch; receiver is the object acted on and payload is its
 * argument, and each branch casts both to the types it expects. Kinds 0 and 1 forward to
 * MainThreadLiveData.setValue and to a Guava RemovalListener. Kinds 4 to 12 forward player events
 * to a RouletteListener, and the remaining kinds call the private helpers or single framework
 * methods. A kind with no branch does nothing.
 */
package app.lifecycle2

import android.app.Activity
import android.app.job.JobParameters
import android.view.View
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.billing4.LifecycleManager
import app.callbacks.CallbackRules
import app.player.action.ActiveEvent
import app.player.action.ControlsVisibleEvent
import app.player.action.IndexEvent
import app.player.action.LoadEvent
import app.player.action.LoopEvent
import app.player.action.OffsetEvent
import app.player.action.PositionEvent
import app.player.action.SizeEvent
import app.player.action.UrlEvent
import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult
import app.talbevio.TalbeVioButtonHandler
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioManager
import app.mraid.CallbackHandler
import app.net.NetworkMonitor
import app.promo2.ActionDispatcher
import app.roulette.RouletteListener
import app.showcase.AdEventCallback
import ads.core.lifecycle.AdHost
import ads.core.lifecycle.InventoryController
import ads.viewmodel.PlaybackControlsViewModel
import ads.viewmodel.PlayerViewModel2
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.ixtenix.talkingfriends.gui.BackgroundImageView
import com.ixtenix.talkingfriends.view.roulette.RouletteAction
import com.ixtenix.talkingfriends.view.roulette.RouletteActionHandler
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import player.controls.ComponentRegistry

/** Runs one of several queued actions on [receiver] and [payload], selected by [kind]. */
internal class TaskRunnable(
    private val kind: Int,
    private val receiver: Any?,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        // If the receiver or payload has the wrong type for its kind, running the task throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // MainThreadLiveData.postValue delivers values this way: the value is set on
                // whichever thread runs this task.
                val liveData = receiver as MainThreadLiveData
                @Suppress("UNCHECKED_CAST")
                liveData.setValue(payload as Any?)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = receiver as RemovalListener<Any, Any>
                @Suppress("UNCHECKED_CAST")
                val notification = payload as RemovalNotification<Any, Any>
                // Delivers the removal notification to the listener on whichever thread runs this
                // task.
                listener.onRemoval(notification)
            }
            2 -> this.runHidePrompt()
            3 -> this.runDispatch()
            // Kinds 4 to 12 map one to one onto RouletteListener callbacks. A null payload is
            // passed through as null.
            4 -> (receiver as RouletteListener).onIndexChanged(payload as IndexEvent?)
            5 -> (receiver as RouletteListener).onUrlChanged(payload as UrlEvent?)
            6 -> (receiver as RouletteListener).onLoopChanged(payload as LoopEvent?)
            7 -> (receiver as RouletteListener).onSizeChanged(payload as SizeEvent?)
            8 -> (receiver as RouletteListener).onActiveChanged(payload as ActiveEvent?)
            9 -> (receiver as RouletteListener).onPositionChanged(payload as PositionEvent?)
            10 -> (receiver as RouletteListener).onLoad(payload as LoadEvent?)
            11 -> (receiver as RouletteListener).onOffsetChanged(payload as OffsetEvent?)
            12 -> (receiver as RouletteListener).onControlsVisibleChanged(payload as ControlsVisibleEvent?)
            16 -> (receiver as ComponentRegistry).applyConfig(payload as PlayerConfig)
            17 -> this.runApplyImmediateExitVisibility()
            18 -> this.runFinishNoFill()
            19 -> this.runApplyOverlayBackground()
            // Reports the job as finished and passes false for rescheduling, so JobScheduler does
            // not retry it.
            20 -> (receiver as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            // The branch for kinds above 20 (new playlist items appended to app.items.ItemStore through app.actions.ActionCallback) deleted: only the HLS playlist task posts it, nothing creates that task, and no file holds either class.
        }
    }

    /**
     * Closes the roulette only when the handler is active and the payload is the very view its
     * helper holds. The check uses identity, not equals; in every other case nothing happens.
     */
    private fun runHidePrompt() {
        val view = receiver as RouletteActionHandler
        if (view.active) {
            val helper = view.viewHelper
            if (payload as RouletteView === helper.rouletteView) {
                view.viewHelper.stateManager.fire(RouletteAction.CLOSE)
            }
        }
    }

    /**
     * Builds one ActionDispatcher event of kind 16 for the manager and context. The same event
     * then goes to every TalbeVioButtonHandler in creatives.network, in list order, with false as
     * the third argument. The list size is read again on each pass, so handlers appended during
     * delivery are also reached.
     */
    private fun runDispatch() {
        val hostView = receiver as TalbeVioManager
        val stateData = payload as TalbeVioContext
        val entry = stateData.creatives
        val event = ActionDispatcher(16, hostView, stateData)
        var attempt = 0
        while (attempt < (entry.network as ArrayList<*>).size) {
            val callback = (entry.network as ArrayList<*>)[attempt] as TalbeVioButtonHandler
            entry.deliver(callback, event, false)
            attempt++
        }
    }

    /**
     * Hides the background image view in the given activity only while the lifecycle manager
     * reports that it has not started. Once it has started, the view is left as it is.
     */
    private fun runApplyImmediateExitVisibility() {
        val lifecycleManager = receiver as LifecycleManager
        if (!lifecycleManager.started) {
            (payload as Activity).findViewById<BackgroundImageView>(2131427454).visibility =
                View.GONE
        }
    }

    /**
     * Marks the monitor as disconnected, then asks the target's oneMoreGame to show an ad, with
     * callbacks bound to the tracker and the monitor. If oneMoreGame is null or showAd returns
     * false, the tracker receives REWARDED_CLOSED at once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runFinishNoFill() {
        val handler = receiver as NetworkMonitor
        handler.connected = false
        val unitActivity = payload as AppStateTracker
        val bubble = (handler.target as InventoryController).oneMoreGame
        val accepted = bubble != null && bubble.showAd(
            CallbackRules(handler, 25),
            CallbackHandler(4, unitActivity, handler) as (String, Boolean) -> Unit,
            AdEventCallback(9, unitActivity, handler) as (String) -> Unit
        )
        if (!accepted) {
            unitActivity.onStateChanged(RewardResult.REWARDED_CLOSED)
        }
    }

    private fun runApplyOverlayBackground() {
        // observeForever has no owner, so this observer stays registered until unsubscribe removes it.
        val helper = receiver as PlayerViewModel2
        (payload as PlaybackControlsViewModel).controlsVisible.observeForever(
            helper.controlsVisibleObserver
        )
    }
}

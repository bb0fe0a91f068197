/*
 * Drives a fullscreen video ad's lifecycle for a renderer activity. start attaches and plays the
 * controller's renderer view, attach and onPause resume and pause it, and hide or show end it. A
 * coroutine started at construction collects the controller's state flow and sets a completion
 * flag, and each write of that flag calls the listener with null; start separately passes the
 * listener the close-button delay. show reports results through the EventSender, releases the
 * view, finishes the activity and cancels the collector, so it is the last call expected. With a
 * null video controller, hide closes at once.
 */
package app.fullscreen

import ads.video.renderer.VideoAdController
import android.widget.RelativeLayout
import app.di.provider.AppRegistry
import app.fullscreen2.EventSender
import app.fullscreen2.FullscreenAction
import app.fullscreen2.RendererController
import app.init.AdClientIndexMap as SwitchSupplier
import app.misc.PlayerEvent
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The sender, activity and listener are required; a null vastController still lets show send its
 * result codes, but with no player events and no view release.
 */
public class FullscreenController(
    private val vastController: VideoAdController?,
    private val resultReceiver: EventSender,
    private val activity: FullscreenRendererActivity,
    private val settings: RendererSettings?,
    private val listener: FullscreenAction,
) : RendererController {
    // Every change of the completion state is reported to the listener.
    private var completed: Boolean = false
        set(value) {
            field = value
            // The listener runs on every write, even when the value is already true, so repeated
            // emissions call it repeatedly.
            listener.invoke(null)
        }
    private val job: Job?
    private val skippable: Boolean
    private var resumed: Boolean = false

    /**
     * Reports completion, not live playback: it turns true on the first state emission or on hide,
     * and nothing ever sets it back to false.
     */
    public override val isPlaying: Boolean
        get() = completed

    init {
        // Runs in the registry scope rather than the activity's scope, so show() cancels it to
        // stop completion updates after the activity finishes.
        job = AppRegistry.instance.scope.launch {
            val controller = vastController
            if (controller != null) {
                val stateFlow = controller.stateFlow
                if (stateFlow != null) {
                    // Every emission sets completed to true whatever its value, so the listener is
                    // called once per emission.
                    stateFlow.collect { completed = true }
                }
            }
        }

        // Without settings the ad is not skippable. Otherwise isReady follows isRewarded.
        val flag = if (settings != null) settings.isRewarded else false
        skippable = flag
        // Reports ready from construction on; onPause and attach toggle this.
        resumed = true
    }

    override val closeDelay: Int
        get() = 2131624238

    public override fun show() {
        val result = resultReceiver
        val adController = vastController
        // Code 5 is sent unless a controller exists and reports skipped; code 6 below is sent on
        // every call.
        if (adController == null || !adController.skipped) {
            result.send(5, null)
        }
        if (adController != null) {
            adController.onPlayerEvent(PlayerEvent.VIDEO_CLOSED)
        }
        result.send(6, null)
        if (adController != null) {
            val rendererView = adController.rendererView
            rendererView.release()
        }
        activity.finish()
        job?.cancel()
    }

    override val isReady: Boolean
        get() = skippable

    public override val isLoaded: Boolean
        get() = resumed

    override fun hide() {
        this.completed = true
        val controller = vastController
        if (controller != null) {
            controller.onPlayerEvent(PlayerEvent.VIDEO_SKIPPED)
            // With end-card HTML present, hide leaves the activity open; without it, or without a
            // controller, hide closes through show.
            if (controller.endCardData.html == null) {
                show()
            }
        } else {
            show()
        }
    }

    override fun attach(activity: FullscreenRendererActivity?) {
        // The activity argument is ignored; safe calls make resume and pause no-ops when there is
        // no controller or view.
        vastController?.rendererView?.resume()
        resumed = true
    }

    public override fun onPause() {
        vastController?.rendererView?.pause()
        resumed = false
    }

    override fun start() {
        val activity = this.activity
        val adController = this.vastController
        if (adController != null) {
            // findViewById finds this view only after the activity has set its content view, so
            // start depends on that having happened.
            adController.closeView = activity.findViewById(2131428337)
        }
        val rendererView = if (adController != null) {
            val view = adController.rendererView
            view.play()
            com.bumptech.glide.f_2.r(view)
            view
        } else {
            null
        }

        com.bumptech.glide.f_2.r(rendererView)
        val adView: RelativeLayout? = activity.findViewById(2131428892)
        if (adView != null) {
            // Index 0 draws the renderer under every other child of the layout.
            adView.addView(rendererView, 0)
            val listener = this.listener
            val s = this.settings
            val i = if (s != null) s.showCloseButtonAfter else null
            // The listener receives showCloseButtonAfter, or null without settings, but only when
            // the layout is found.
            listener.invoke(i)
        }
        // This coroutine is not kept in job, so show does not cancel it.
        AppRegistry.instance.scope.launch {
            // Without settings or a close delay, clickEnabled is never set here.
            val settings = settings ?: return@launch
            val delay = settings.enableClickAfter ?: return@launch
            // Closing is allowed only once the configured delay has passed.
            com.bumptech.glide.f_2.d(SwitchSupplier(this@FullscreenController, 22), delay)
            // clickEnabled is set only after the call above returns; with no controller nothing is
            // enabled.
            val controller = vastController
            if (controller != null) {
                controller.rendererView.clickEnabled = true
            }
        }
    }
}

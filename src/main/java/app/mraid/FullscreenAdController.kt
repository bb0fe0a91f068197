/*
 * Runs a fullscreen MRAID ad inside FullscreenRendererActivity and implements the controller
 * contract that the activity calls. start() puts the web controller's WebView into screen_layout,
 * loads it and passes showCloseButtonAfter to readyCallback. onPause and attach pause and resume
 * the controller and toggle isActive, which isLoaded reports. hide and show both send COMPLETE
 * through the settings' receiver, destroy the controller and finish the activity. show also sends
 * REWARD first for rewarded ads.
 */
package app.mraid

import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.fullscreen2.EventSender
import app.fullscreen2.FullscreenAction
import app.fullscreen2.LogHolder
import app.fullscreen2.RendererController
import com.bumptech.glide.f_2
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent

class FullscreenAdController(
    private val adTag: RendererContent,
    scope: LifecycleCoroutineScope,
    val activity: FullscreenRendererActivity,
    @JvmField val readyCallback: FullscreenAction
) :
    RendererController {

    private val layoutId = 2131624238
    private val showCloseButton: Boolean = adTag.settings.isRewarded
    /**
     * Gates isPlaying for rewarded ads. Nothing in this class sets it, so it is written from
     * outside through the JVM field.
     */
    @JvmField var canClose = false
    private var isActive = true

    /**
     * Created on first access, whichever method touches it first. DataContent carries its
     * controller; TextContent gets one in the EXPANDED state.
     */
    private val renderer by lazy<MraidWebController> {
        (adTag as? RendererContent.DataContent)?.data ?: MraidWebController(
            activity,
            (adTag as? RendererContent.TextContent)?.text ?: throw IllegalArgumentException("AdTag is required."),
            AdState.EXPANDED,
            scope,
            checkNotNull(adTag.settings.receiver) { "Receiver is mandatory." },
            adTag.settings
        )
    }

    /**
     * Exposed as a Lazy so Java callers can reach the receiver. eventTracker delegates to it, so
     * both resolve the same instance on first use and fail with "Receiver is mandatory." if the
     * settings have none.
     */
    @JvmField
    val eventSender = lazy<EventSender> { checkNotNull(adTag.settings.receiver) { "Receiver is mandatory." } }
    private val eventTracker by eventSender

    /** The ad's content and settings. */
    val content: RendererContent get() = adTag

    override val closeDelay: Int get() = layoutId

    override val isReady: Boolean
        get() = showCloseButton
    override val isPlaying: Boolean
        get() = if (adTag.settings.isRewarded) canClose else true
    override val isLoaded: Boolean
        get() = isActive

    /**
     * isActive follows pause and resume: attach sets it back to true and ignores its activity
     * argument.
     */
    override fun onPause() {
        renderer.pause()
        isActive = false
    }

    override fun hide() {
        eventTracker.send(COMPLETE, null)
        renderer.destroy()
        activity.finish()
    }

    override fun start() {
        f_2.r(renderer.webView)
        // If screen_layout is missing, nothing is added, loaded or reported to readyCallback, but
        // the two callbacks below are still assigned.
        val layout = activity.findViewById<RelativeLayout>(R.id.screen_layout)
        layout?.let {
            layout.addView(renderer.webView, 0)
            renderer.load()
            readyCallback.invoke(adTag.settings.showCloseButtonAfter)
        }
        // Load and close events from the web controller are forwarded to the receiver as IMAGE and
        // CLOSE.
        renderer.onLoaded = {
            eventTracker.send(IMAGE, null)
        }
        renderer.onClosed = {
            eventTracker.send(CLOSE, null)
        }
    }

    override fun attach(activity: FullscreenRendererActivity?) {
        renderer.resume()
        isActive = true
    }

    /**
     * Rewarded ads send REWARD before COMPLETE. destroy runs before finish, so the WebView is torn
     * down while the activity still exists.
     */
    override fun show() {
        if (adTag.settings.isRewarded)
            eventTracker.send(REWARD, null)
        eventTracker.send(COMPLETE, null)
        renderer.destroy()
        activity.finish()
    }
}

/*
 * Shows a fullscreen ad handed over by newInstance, which stores the ad content in a companion map
 * and passes only its hash in the launch intent. onCreate takes the content back out, or from the
 * view model after recreation, and copies its settings into the view model. It then picks a
 * controller by content type and starts it once the layout and window are ready. Lifecycle calls
 * and the back key are relayed to that controller, and startRendering shows the close button after
 * an optional delay.
 */
package com.ixtenix.inventory.renderer.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import compat.WindowAttributesCompat
import app.fullscreen.FullscreenController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mraid.FullscreenAdController
import fullscreen2.FullscreenOverlay
import app.fullscreen2.EventSender
import app.fullscreen2.FullscreenViewModel
import app.fullscreen2.applyEdgeToEdge
import app.fullscreen2.FullscreenAction
import app.showcase.AdEventCallback
import java.lang.ref.WeakReference
import kotlin.time.Duration

class FullscreenRendererActivity : ComponentActivity() {

    /**
     * The JvmName replaces the mangled name Kotlin gives the getter of an internal property.
     */
    @get:JvmName("getViewModel")
    internal val viewModel: FullscreenViewModel by viewModels()

    /**
     * Resolved on first use, which in onCreate comes after the renderer is set. With no renderer
     * it falls back to a new EventSender.
     */
    private val analytics: EventSender by lazy {
        viewModel.renderer?.settings?.receiver ?: EventSender()
    }

    private val closeButton: AppCompatImageView by lazy {
        findViewById(R.id.close_button)
    }

    private val contentLayout: LinearLayout by lazy {
        findViewById(R.id.content_layout)
    }

    public override fun onResume() {
        super.onResume()
        viewModel.adController.attach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing extra gives -1 and a missing entry gives null, and both fall back to the view
        // model. Example: after a rotation recreates the activity, the first onCreate has already
        // removed the entry, so the renderer kept in the view model is reused.
        val adTag = adTags.remove(intent.getIntExtra("ad_tag_id", -1)) ?: viewModel.renderer
        // These take their defaults when no content was found, and that case finishes just below.
        viewModel.isSkipEnabled = adTag?.settings?.backPressEnabled ?: false
        viewModel.isCloseVisible = adTag?.settings?.isSkipDialogEnabled ?: false
        viewModel.isLoaded = adTag?.settings?.isIgnoreSafeArea ?: true
        viewModel.renderer = adTag

        val content = viewModel.renderer
        if (content == null) {
            val bundle = Bundle()
            com.bumptech.glide.e.m(bundle, "-1", "Ad tag is null.")
            // event code 3 reports the failure to the receiver
            analytics.send(3, bundle)
            finish()
            return
        }

        // Held weakly so the companion does not keep a destroyed activity alive.
        activityReference = WeakReference(this)

        if (content.settings.orientation != null) {
            requestedOrientation = content.settings.orientation
        }

        // Each controller finishes the activity when it is done; the close button shows once it is ready.
        viewModel.adController = when (content) {
            is RendererContent.ResourceContent -> FullscreenController(
                vastController = content.resource,
                resultReceiver = analytics,
                activity = this,
                settings = content.settings,
                listener = FullscreenAction(this, 0),
            )
            is RendererContent.ViewContent -> FullscreenOverlay(
                content.view,
                this,
                AdEventCallback(14, content, this),
            )
            is RendererContent.DataContent, is RendererContent.TextContent -> FullscreenAdController(
                adTag = content,
                scope = lifecycleScope,
                activity = this,
                readyCallback = FullscreenAction(this, 0),
            )
        }

        // The controller's closeDelay serves as the layout. The lazy closeButton and contentLayout
        // can be read only after this call.
        setContentView(viewModel.adController.closeDelay)
        // The insets go to the content layout, which exists once the content view is set.
        window?.let {
            it.applyEdgeToEdge(contentLayout)
            applyWindowFlags(it)
        }
        viewModel.adController.start()
    }

    override fun onPause() {
        super.onPause()
        // A finishing activity does not pause the controller.
        if (isFinishing) {
            return
        }
        viewModel.adController.onPause()
    }

    /**
     * Back is consumed and ignored for ads that are not rewarded. For rewarded ads: with skip
     * enabled, a playing ad toggles playback. A ready ad with the close flag set shows the exit
     * dialog. An ad that is neither ready nor playing is hidden. Any other state sends code 6 and
     * takes the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when {
        keyCode == KeyEvent.KEYCODE_BACK -> {
            if (viewModel.isRewarded) {
                if (viewModel.isSkipEnabled && viewModel.adController.isPlaying) {
                    viewModel.toggleAdPlayback()
                    super.onKeyDown(keyCode, event)
                } else if (viewModel.adController.isReady && viewModel.isCloseVisible) {
                    showExitDialog(this) { finish() }
                    true
                } else if (!viewModel.adController.isReady && !viewModel.adController.isPlaying) {
                    viewModel.adController.hide()
                    true
                } else {
                    // event code 6 reports the back press to the receiver
                    analytics.send(6, null)
                    super.onKeyDown(keyCode, event)
                }
            } else {
                true
            }
        }
        else -> super.onKeyDown(keyCode, event)
    }

    fun applyWindowFlags(window: Window?) {
        // Applies only when isLoaded holds, which onCreate copies from isIgnoreSafeArea, and only
        // from API 28, where cutout modes exist.
        if (viewModel.isLoaded && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window?.attributes?.apply { WindowAttributesCompat.applyCutoutMode(this) }
        }
    }

    /**
     * The dialog cannot be cancelled. Its no button runs actionHandler, and its yes button calls
     * onResume, which attaches the controller again after the onPause below has paused it.
     */
    fun showExitDialog(context: Context, actionHandler: () -> Unit) {
        val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogCustom)).apply {
            setTitle(context.getString(R.string.renderer_exit_ad_title))
            setMessage(context.getString(R.string.renderer_exit_ad_description))
            setCancelable(false)
            setNegativeButton(context.getString(R.string.renderer_exit_ad_no_negative_button_title)) { _, _ ->
                actionHandler()
            }
            setPositiveButton(context.getString(R.string.renderer_exit_ad_yes_button_title)) { _, _ ->
                onResume()
            }
        }.create().also { dialog ->
            // shown without focus so the system bars stay hidden
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            dialog.window?.let {
                val insetsController = androidx.core.view.WindowCompat.getInsetsController(it, it.decorView)
                insetsController.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it, false)
            }
            // Focus is restored only after the bars are hidden, so the buttons can take input.
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        onPause()
    }

    /**
     * Runs for changes handled without recreation, so the window setup from onCreate is repeated
     * for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyWindowFlags(window)
        window.applyEdgeToEdge(contentLayout)
    }

    /**
     * Runs in lifecycleScope, so destroying the activity before the delay ends cancels it. A null
     * delay shows the button at once.
     */
    @JvmName("startRendering")
    fun startRendering(closeDelay: Duration?, actionHandler: () -> Unit): Job = lifecycleScope.launch {
        closeDelay?.let { delay(it) }
        showCloseButtonWithSkipAction(actionHandler)
    }

    /**
     * Dispatched to the main thread because it touches views. A null action leaves a visible
     * button that does nothing when clicked.
     */
    fun showCloseButtonWithSkipAction(action: (() -> Unit)?): Job = lifecycleScope.launch(Dispatchers.Main) {
        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener { action?.invoke() }
    }

    companion object Launcher {
        @JvmField val launcher: Launcher = this

        // ad tags waiting for their activity, keyed by the hash passed in the launch intent
        private val adTags = mutableMapOf<Int, RendererContent>()
        @JvmField var activityReference: WeakReference<FullscreenRendererActivity?>? = null

        /**
         * Stores the tag under its hashCode before starting the activity, so a later tag with the
         * same hash replaces an unclaimed one. The receiver written into the settings is what the
         * activity's analytics picks up.
         */
        fun newInstance(parent: Activity, adTag: RendererContent, receiver: EventSender = EventSender()) {
            adTag.settings.receiver = receiver
            val hash = adTag.hashCode()
            val intent = Intent(parent, FullscreenRendererActivity::class.java).apply {
                putExtra("ad_tag_id", hash)
            }
            adTags[hash] = adTag
            parent.startActivity(intent)
        }

        /** The activity's close button, as the close button step (CloseButtonSetup) reads it. */
        @JvmStatic
        fun `_access$getCloseButton`(activity: FullscreenRendererActivity): AppCompatImageView = activity.closeButton
    }
}

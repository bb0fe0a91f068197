/*
 * Prepares a VAST video ad from HTML content and hands it to the host UI either as a fullscreen
 * activity or as an inline view. shareTo must run first. It sets up the shared AppRegistry
 * component if none exists and builds the parser, controller and renderer view for the activity's
 * orientation and pixel size. It also starts OM tracking when enabled and launches parsing in the
 * background. createView then either starts FullscreenRendererActivity with the controller or
 * plays and returns the renderer view, and in both cases enables clicks after a delay; dismiss
 * releases the view.
 */
package app.fullscreen

import ads.config3.Orientation2
import ads.tracking.activateSessionCoroutine
import ads.tracking.loadVendorKeyCoroutine
import ads.tracking.OmSessionManager
import ads.video.renderer.FunctionAdapter
import ads.video.renderer.VastResultMapper
import ads.video.renderer.VideoAdController
import android.app.Activity
import android.view.View
import app.ads2.ResultHandler
import app.di.provider.AppRegistry
import app.di.provider.ContextProvider
import app.di.provider.CoroutineScopeFactory
import app.di.provider.OverlayProviderFactory
import app.fullscreen2.EventSender
import app.init.AdClientIndexMap as SwitchSupplier
import app.overlay.OverlayProvider
import app.overlay.VideoAdView
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent
import com.ixtenix.inventory.renderer.common.RendererSettings
import state.ControlsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Duration
import ui.hooks.ShareEventSink
import ui.hooks.ShareUiBridge
import vast.VastLoadContinuation
import vast.VastParser
import vast.media.AspectSlot

/**
 * Parses VAST content in shareTo, then shows it inline or in a fullscreen activity from
 * createView.
 */
public class RendererLauncher
    (
    private val scope: CoroutineScope,
    private val rendererSettings: RendererSettings,
    val listener: ShareEventSink,
) : ShareUiBridge {
    // Assigned only at the end of shareTo. Calling dismiss or createView earlier throws
    // UninitializedPropertyAccessException.
    lateinit var vastController: VideoAdController
    private val omHelper: OmSessionManager?
    private val resultReceiver: EventSender

    init {
        val omSettings = rendererSettings.omSettings
        // Built only when OM is enabled. When it is null, shareTo skips the tracking launches.
        omHelper = if (omSettings.enabled) {
            OmSessionManager(omSettings)
        } else {
            null
        }
        // This one sender is passed to the controller, the renderer view and the fullscreen
        // activity, so all of their results reach the same ResultHandler.
        this.resultReceiver = EventSender(ResultHandler(this, 2))
    }

    override fun dismiss() {
        // Only the view is released; a fullscreen activity started by createView is not finished
        // here.
        vastController.rendererView.release()
    }

    override fun createView(activity: Activity): View? {
        scope.launch {
            // A missing enableClickAfter becomes zero, so unlike FullscreenController.start,
            // clicks get enabled here even without a configured delay.
            val delay = rendererSettings.enableClickAfter ?: Duration.ZERO
            // Closing is allowed only once the configured delay has passed.
            com.bumptech.glide.f_2.d(SwitchSupplier(this@RendererLauncher, 23), delay)
            vastController.rendererView.clickEnabled = true
        }
        // isFullscreen is nullable: only an explicit true goes fullscreen, and both null and false
        // embed the view inline.
        return if (rendererSettings.isFullscreen == true) {
            val resourceContent = RendererContent.ResourceContent(vastController, rendererSettings)
            FullscreenRendererActivity.newInstance(activity, resourceContent, resultReceiver)
            // Null tells the caller there is nothing to embed, because the activity shows the ad
            // itself.
            null
        } else {
            val rendererView = vastController.rendererView
            rendererView.play()
            com.bumptech.glide.f_2.r(rendererView)
            // The view is already playing when the caller receives it to attach.
            rendererView
        }
    }

    public override fun shareTo(activity: Activity, htmlContent: String) {
        val applicationContext = activity.applicationContext
        val scope = this.scope
        // The registry is built only while none exists; later calls reuse it, including the scope
        // passed by the first caller.
        if (AppRegistry.instance == null) {
            val component = ControlsState()
            component.scope = scope
            val contextFactory = di.ContextHolder.of(applicationContext)
            component.contextFactory = contextFactory
            // DoubleCheck wraps each factory so it creates its instance once and returns that same
            // instance on every later get.
            val scopeProvider = dagger.internal.DoubleCheck.provider(CoroutineScopeFactory.INSTANCE)
            component.scopeProvider = scopeProvider
            component.overlayProvider = dagger.internal.DoubleCheck.provider(OverlayProviderFactory(contextFactory, scopeProvider))
            component.contextServiceProvider = dagger.internal.DoubleCheck.provider(ContextProvider(contextFactory))
            AppRegistry.instance = component
        }
        val i = activity.getResources().configuration.orientation
        // Configuration orientation 1 is portrait; every other value, including undefined or
        // square, maps to LANDSCAPE.
        val orientation = if (i == 1) {
            Orientation2.PORTRAIT
        } else {
            Orientation2.LANDSCAPE
        }

        // The parser and parsing coroutine use the registry's scope, while createView uses the
        // scope passed to this launcher.
        val coroutineScope = AppRegistry.instance.scopeProvider.get() as CoroutineScope
        val vastParser = VastParser(coroutineScope)
        val resources = activity.getResources()
        val displayMetrics = resources.getDisplayMetrics()
        val width = displayMetrics.widthPixels
        val displayMetrics1 = activity.getResources().getDisplayMetrics()
        val height = displayMetrics1.heightPixels
        // The slot uses the whole display in pixels, e.g. 1080 by 2340 for a portrait phone, not
        // the size of any view.
        val aspectSlot = AspectSlot(orientation, width, height)
        val omHelper = this.omHelper
        if (omHelper != null && omHelper.omSettings.enabled) {
            // The two launches run concurrently on different dispatchers, with no ordering between
            // loading the vendor key and activating the session.
            omHelper.scope.launch(Dispatchers.IO, block = { omHelper.loadVendorKeyCoroutine() })
            omHelper.scope.launch(Dispatchers.Main, block = { omHelper.activateSessionCoroutine(activity) })
        }
        val adController = VideoAdController(
            activity,
            vastParser,
            aspectSlot,
            omHelper,
            rendererSettings,
            resultReceiver
        )
        val overlayProvider = AppRegistry.instance.overlayProvider.get() as OverlayProvider
        val adView = VideoAdView(
            activity,
            FunctionAdapter(0, adController),
            rendererSettings,
            overlayProvider,
            resultReceiver
        )
        // The controller and view now reference each other, the view through FunctionAdapter and
        // the controller through this field, before parsing is launched and any result can arrive.
        adController.rendererView = adView
        val parseCallback = VastResultMapper(0, adController)
        val errorCallback = VastResultMapper(1, adController)
        // Parsing runs on Default, so shareTo returns before it finishes.
        coroutineScope.launch(Dispatchers.Default) {
            VastLoadContinuation(vastParser, htmlContent, parseCallback, errorCallback).load()
        }
        // Assigned after parsing has been launched. The createView coroutine reads it later.
        vastController = adController
    }
}

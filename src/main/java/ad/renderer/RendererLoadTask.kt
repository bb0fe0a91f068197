/*
 * Builds the creative renderer for an InterstitialRenderer: it stores the activity and callback
 * there and turns the control map into RendererSettings, with fields overridden from placement,
 * orientation and request. It then picks an HTML or video bridge by bid type. The bridge is saved
 * on the renderer, which receives its events, and is handed the creative.
 */
package ad.renderer

import android.app.Activity
import android.content.pm.ActivityInfo
import app.ads.context.AdRequestParams
import app.async.RegistryHolder
import app.creatives.BidType
import app.json.io.ApiHelpers
import app.json2.ServiceHolder
import app.mraid.AdPlacement
import app.mraid.RendererController as HtmlRenderer
import app.fullscreen.RendererLauncher as VideoRenderer
import ui.hooks.ShareUiBridge
import com.ixtenix.inventory.renderer.common.RendererSettings
import java.lang.ref.WeakReference

class RendererLoadTask(
    private val renderer: InterstitialRenderer,
    private val activity: Activity,
    private val callback: AdEventListener?,
    private val controlMap: Map<String, Any>?,
    private val bidType: BidType?,
    private val htmlContent: String,
    private val requestParams: AdRequestParams?,
) : () -> Unit? {
    override fun invoke(): Unit? {
        val weakActivity = WeakReference(activity)
        renderer.activityRef = weakActivity
        renderer.callback = callback

        // Parse the rendering control map leniently, falling back to defaults
        val settings = ServiceHolder.jsonParser().moshi.adapter(RendererSettings::class.java)
            .lenient().fromJsonValue(controlMap) ?: RendererSettings()

        val isInterstitial = renderer.placementLazy.value == AdPlacement.INTERSTITIAL
        val renderingControlEnabled = renderer.fullscreenLazy.value as Boolean
        // True for any requested orientation other than portrait, including unspecified, and
        // passed on as isLandscape.
        val isPortrait = activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val userAgent = ApiHelpers.getUserAgent(activity)
        RegistryHolder.registry

        // A null settings flag counts as off; one fixed advertiser name forces the dialog on.
        val skipDialogEnabled = settings.isSkipDialogEnabled == true ||
            renderer.rtbContext?.advertiserName == "Outfit7"

        // Request params replace the parsed OM settings only when non-null; the internal browser
        // is always off and a null safe-area flag becomes false.
        val updatedSettings = settings.copy(
            isSkipDialogEnabled = skipDialogEnabled,
            isIgnoreSafeArea = settings.isIgnoreSafeArea == true,
            userAgent = userAgent,
            isFullscreen = isInterstitial,
            isLandscape = isPortrait,
            isRewarded = renderingControlEnabled,
            omSettings = requestParams ?: settings.omSettings,
            useInternalBrowser = false,
        )

        val contentRenderer: ShareUiBridge? = when (bidType) {
            BidType.HTML -> HtmlRenderer(
                renderer.taskExecutorService.scope,
                renderer.placementLazy.value as AdPlacement,
                updatedSettings,
                renderer,
            )
            BidType.VIDEO -> VideoRenderer(renderer.taskExecutorService.scope, updatedSettings, renderer)
            else -> null
        }

        // Stored even when null, replacing any earlier bridge; an unknown or null bid type reports
        // code 2, and the method then returns null if no callback is set.
        renderer.shareUi = contentRenderer
        renderer.contentHtml = htmlContent
        return if (contentRenderer != null) {
            contentRenderer.shareTo(activity, htmlContent)
        } else {
            callback?.onAdEvent(2, "O7InventoryRenderer not initialized.")
        }
    }
}

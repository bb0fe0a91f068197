package app.mraid

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.fullscreen2.ActivityLauncher
import com.ixtenix.inventory.renderer.common.RendererSettings
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long each page-finished command waits before it is posted to the creative. */
val pageFinishedCommandDelay: Duration = 50.milliseconds

/**
 * Opens a link that the creative navigated to after the user touched it, from the creative's
 * activity, as its renderer settings allow (store page, internal browser or a view intent).
 */
fun LoadUriJob(view: WebView?, uri: Uri?, settings: RendererSettings) {
    val activity = view?.context as? Activity ?: return
    ActivityLauncher.launchActionViewIntent(activity, uri, null, settings)
}

/*
 * Huawei splash display listener that copies click and show events onto a weakly held
 * HuaweiSplashAdapter. On click it posts a main-thread action to the adapter's splash view, sets
 * the adapter's click flags, and dispatches loaded and show. On show it marks the adapter as shown
 * and opens its splash view in a full-screen renderer activity.
 */
package app.ads.huawei

import android.app.Activity
import app.ginger.MainThreadAction
import com.huawei.hms.ads.splash.SplashAdDisplayListener
import com.ixtenix.inventory.navidad.adapters.huawei.HuaweiSplashAdapter
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer.common.RendererContent
import com.ixtenix.inventory.renderer.common.RendererSettings
import java.lang.ref.WeakReference
import kotlin.time.Duration

class ExSplashDisplayListener(
    private val activity: Activity,
    private val adRef: WeakReference<HuaweiSplashAdapter>
) : SplashAdDisplayListener() {

    override fun onAdClick() {
        // The adapter reference is read again for each step, so if it is collected partway
        // through, the remaining steps are silently skipped.
        adRef.get()?.splashView?.apply {
            post(MainThreadAction(12))
        }
        adRef.get()?.adClicked = true
        adRef.get()?.wasClicked = true
        adRef.get()?.dispatchAdLoaded();
        adRef.get()?.dispatchShow(null, true)
    }

    /**
     * Shows the splash view full screen, ignoring safe-area insets, with the close button
     * shown at once (Duration.ZERO): the splash has its own skip.
     */
    override fun onAdShowed() {
        adRef.get()?.adShown = true
        // Nothing is rendered if the adapter has been collected or has no splash view.
        adRef.get()?.splashView?.also {
            FullscreenRendererActivity.newInstance(
                activity, RendererContent.ViewContent(it, RendererSettings(showCloseButtonAfter = Duration.ZERO, isIgnoreSafeArea = true))
            )
        }
    }
}

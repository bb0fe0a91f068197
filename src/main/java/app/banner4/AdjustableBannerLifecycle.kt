/*
 * Lets an adjustable-banner provider start and stop its banners for one activity. startBanners and
 * stopBanners ignore the provider argument and call the constructor's banner2 instead.
 */
package app.banner4

import i9.AdProvider
import dorsatia.AdProviderCallback
import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import app.banner4.BannerAlignment.ALIGN_CHILD_TOP
import app.compliance.scanner.EnvironmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class AdjustableBannerLifecycle(
    private val scope3: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val banner2: AdProvider?,
    private val activity: Activity,
    environmentInfo: EnvironmentInfo

) : BannerHostBase(scope3, mainDispatcher, banner2, environmentInfo),
    DefaultLifecycleObserver, OnReadyListener {

    /**
     * Returns null without starting anything when banner2 is null; otherwise it passes the
     * activity, layout and callback to banner2.
     */
    override fun startBanners(
        provider: AdProvider?,
        layout: FrameLayout,
        callback: AdProviderCallback?
    ) = banner2?.run {
        startAdjustableBanners(activity, layout, callback)
    }

    override fun stopBanners(provider: AdProvider?) = banner2?.run {
        stopAdjustableBanners()
    }

    override fun onReady() {
        ALIGN_CHILD_TOP
    }

}

/*
 * Lets a banner provider start and stop its banners for one activity, and on onReady pins the
 * container to the top of its parent. startBanners and stopBanners ignore their provider argument
 * and forward to banner3. onReady runs on mainDispatcher2, changes the container's
 * ConstraintLayout params, and then tells banner3 that the banner position changed.
 */
package app.banner4

import i9.AdProvider
import dorsatia.AdProviderCallback
import android.app.Activity
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import app.banner4.BannerAlignment.ALIGN_CHILD_TOP
import app.compliance.scanner.EnvironmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BannerLifecycle(
    private val scope4: CoroutineScope,
    private val mainDispatcher2: CoroutineDispatcher,
    private val banner3: AdProvider?,
    private val activity: Activity,
    environmentInfo: EnvironmentInfo

) : BannerHostBase(scope4, mainDispatcher2, banner3, environmentInfo), DefaultLifecycleObserver {

    override fun startBanners(
        provider: AdProvider?,
        layout: FrameLayout,
        callback: AdProviderCallback?
    ) = banner3?.run {
        startBanners(activity, layout, callback)
    }

    override fun stopBanners(provider: AdProvider?) = banner3?.run {
        stopBanners()
    }

    override fun onReady() {

        ALIGN_CHILD_TOP
        // Launched on the main dispatcher because Android views and their layout params are
        // changed on the UI thread.
        scope4.launch(mainDispatcher2) {

            // Pin the banner container to the top of its ConstraintLayout parent
            container
                ?.takeIf { it.layoutParams is ConstraintLayout.LayoutParams }
                ?.run {
                    // Assigning layoutParams back makes the view lay out again. Clearing the
                    // bottom constraint stops the container from being centered between top and
                    // bottom, so it stays at the top.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }
                ?: ALIGN_CHILD_TOP.run {
                    val container1 = container
                    toString()
                    container1?.layoutParams.also { layoutParams -> layoutParams.toString() }
                }

            // Called after the params change, so the provider sees the new position; it runs even
            // when the container is absent or has no ConstraintLayout parent.
            banner3?.bannerPositionChanged()
        }


    }

}

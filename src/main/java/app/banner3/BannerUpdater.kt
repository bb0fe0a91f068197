/*
 * Runs one banner step on the UI thread, chosen by type: 1 shows the banner, 0 reports its height,
 * and any other value hides it. Showing and hiding both end by running a type-0 updater, so a
 * height report and the safe area follow every visibility change. The type-0 step compares the
 * measured height with the controller's cached bannerHeight and notifies only when they differ. It
 * always passes the current safe area to the activity.
 */
package app.banner3

import app.ads10.ActionHandler
import app.banner2.ObstructionController
import ad.block.BlockSupplier
import androidx.lifecycle.Lifecycle

class BannerUpdater(
    private val owner: BannerController,
    private val type: Int,
) : Runnable {

    // 0: report the banner height and apply margins, 1: show the banner, else: hide it
    override fun run() {
        val bannerListener = owner
        when (type) {
            0 -> {
                val progress = bannerListener.getBannerHeight()
                // The cached value stops repeat notices: with 0 cached and 150 measured, listeners
                // hear 150 once, and a second run at 150 skips this block. A hidden banner
                // measures 0, so hiding it reports 0.
                if (bannerListener.bannerHeight != progress) {
                    bannerListener.bannerHeight = progress
                    for (listener in bannerListener.listeners) {
                        listener.onProgress(progress)
                    }
                    val mainActivityImpl = bannerListener.activity
                    // Listeners are told in any lifecycle state, but the activity's banner view
                    // only while the activity is at least resumed.
                    if (mainActivityImpl.lifecycle.currentState
                            .isAtLeast(Lifecycle.State.RESUMED)
                    ) {
                        val bannerView = mainActivityImpl.bannerView
                        if (bannerView != null) {
                            bannerView.onBannerHeightChange(progress)
                        }
                    }
                }
                val mainActivityImpl2 = bannerListener.activity
                val obstructionController =
                    mainActivityImpl2.lifecycleHelper as ObstructionController
                val safeArea = obstructionController.safeAreaFlow.value
                mainActivityImpl2.onAdsReady(safeArea)
                return
            }

            1 -> {
                // Without a view, which onResume looks up, showing does nothing at all, not even
                // the height report.
                val bannerView2 = bannerListener.bannerView
                if (bannerView2 != null) {
                    val mainActivityImpl3 = bannerListener.activity
                    bannerView2.addOnLayoutChangeListener(mainActivityImpl3)
                    bannerView2.setVisibility(0)
                    bannerListener.banner.addBanner(
                        bannerView2,
                        ActionHandler(2),
                        BlockSupplier(bannerListener, 4),
                    )
                    bannerListener.banner.startBanners()
                    val obstructionController2 =
                        mainActivityImpl3.lifecycleHelper as ObstructionController
                    val safeArea2 = obstructionController2.safeAreaFlow.value
                    bannerListener.applyMargins(safeArea2)
                    // Ends with the type-0 step so listeners and the activity see the shown
                    // banner's height and safe area.
                    mainActivityImpl3.runOnUiThread(BannerUpdater(bannerListener, 0))
                }
                return
            }

            else -> {
                // Banners are stopped even when no view has been found yet; only the visibility
                // change needs the view.
                bannerListener.banner.stopBanners()
                val bannerView3 = bannerListener.bannerView
                if (bannerView3 != null) {
                    bannerView3.setVisibility(8)
                }
                bannerListener.activity.runOnUiThread(BannerUpdater(bannerListener, 0))
                return
            }
        }
    }
}

/*
 * Tracks one container holding the banner, skipping ad-free users and screens missing from the
 * config's banner screen list. showBanner moves the banner by hiding it in the current container
 * first; hideBanner only acts on the container that currently holds it.
 */
package app.ads2

import android.view.ViewGroup
import app.banner4.BannerAds
import app.billing.BillingApi
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import java.lang.ref.WeakReference

class BannerController(
    private val banner: BannerAds,
    private val billing: BillingApi,
) {
    var config: ConfigResponse? = null

    /**
     * Weak so a discarded view is not kept alive; once collected it reads as null, and the next
     * showBanner treats no banner as shown.
     */
    private var shownContainer: WeakReference<ViewGroup>? = null

    fun hideBanner(container: ViewGroup) {
        if (container == shownContainer?.get()) {
            banner.hide()
            shownContainer = null
        }
    }

    fun showBanner(screen: ScreenType, config: ConfigResponse, container: ViewGroup) {
        this.config = config

        val activeContainer = shownContainer?.get()
        // Asking again for the container already showing the banner does nothing.
        if (activeContainer != container && !billing.isAdFree()) {
            val bannerConfig = config.adConfig?.banner ?: return
            if (bannerConfig.showOnScreens.contains(screen.name)) {
                // Hide in other existing container and show the one that wants to show
                if (activeContainer != null) {
                    hideBanner(activeContainer)
                }
                shownContainer = WeakReference(container)
                banner.show(container)
            }
        }
    }
}

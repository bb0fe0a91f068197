/*
 * Loads and places a single MREC ad for one fragment at a time. showMrec claims the controller for
 * a fragment after the ad-free and per-screen config checks, then loads the ad unless one is
 * already loaded. showInContainer shows it at once if loaded, or parks the container until onLoad
 * runs. hideMrec releases the fragment, and if the ad was displayed it marks it as not loaded, so
 * the next showMrec loads a fresh one.
 */
package app.ads2

import android.view.ViewGroup
import dorsatia.MrecAds
import app.billing.BillingApi
import app.screen2.BaseScreenFragment
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse

class MrecController(
    private val mrec: MrecAds,
    private val billing: BillingApi,
) {

    var fragment: BaseScreenFragment<*, *>? = null
    /**
     * Holds only the latest request; a second showInContainer before loading finishes replaces the
     * first.
     */
    private var pendingPlacement: Pair<ScreenType, ViewGroup>? = null
    private var loaded: Boolean = false
    private var shown: Boolean = false

    private fun onLoad() {
        loaded = true

        val currentFragment = fragment ?: return
        pendingPlacement?.let {
            showInContainer(currentFragment, it.first, it.second)
            pendingPlacement = null
        }
    }

    private fun onFail() {
        loaded = false
    }

    fun hideMrec(fragment: BaseScreenFragment<*, *>) {
        if (fragment != this.fragment) {
            return
        }

        mrec.hide()
        this.fragment = null
        pendingPlacement = null

        if (shown) {
            loaded = false
        }
    }

    fun showMrec(fragment: BaseScreenFragment<*, *>, screen: ScreenType, config: ConfigResponse) {
        this.fragment?.let { hideMrec(it) }

        if (billing.isAdFree()) {
            return
        }
        config.adConfig?.mrec?.let {
            if (!it.showOnScreens.contains(screen.name)) {
                return
            }
        } ?: return

        this.fragment = fragment
        shown = false

        if (loaded) {
            onLoad()
        } else {
            mrec.load(this::onLoad, this::onFail)
        }
    }

    fun showInContainer(fragment: BaseScreenFragment<*, *>, screen: ScreenType, container: ViewGroup) {
        if (fragment != this.fragment) {
            return
        }

        if (loaded) {
            shown = true
            mrec.show(container)
        } else {
            pendingPlacement = Pair(screen, container)
        }
    }
}

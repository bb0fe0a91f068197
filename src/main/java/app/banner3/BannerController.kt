package app.banner3

import app.banner4.BannerAds
import app.ads10.GameActivityBase
import app.banner2.SafeArea
import app.state.ProgressListener
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.FlavorUtils
import com.ixtenix.gingersbirthday.R
import kotlinx.coroutines.launch

/**
 * Hides the banner on every pause. Looks the banner view up on resume.
 */
class BannerController(
    val banner: BannerAds,
    val activity: GameActivityBase,
) : DefaultLifecycleObserver {

    var bannerView: RelativeLayout? = null

    @JvmField
    var bannerHeight: Int = 0

    @JvmField
    val listeners = ArrayList<ProgressListener>()

    init {
        activity.lifecycle.addObserver(this)
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            BannerCollectJob(this@BannerController).run()
        }
    }

    fun getBannerHeight(): Int {
        val banner = bannerView
        // Only GONE (8) counts as no height. An INVISIBLE banner still reports its laid-out
        // height.
        return if (banner != null && banner.visibility != 8) {
            banner.height
        } else {
            0
        }
    }

    fun hideBanner() {
        activity.runOnUiThread(BannerUpdater(this, 2))
    }

    fun showBanner() {
        val mainActivity = activity
        // While ads are blocked this neither shows nor hides the banner.
        if (mainActivity.isAdsBlocked(false)) return
        // If onBackPressedHandled(true) is true, the banner is hidden instead of shown. The China
        // flavor is exempt.
        if (mainActivity.onBackPressedHandled(true) &&
            !FlavorUtils.isChinaGeneral(mainActivity)
        ) {
            hideBanner()
            return
        }
        mainActivity.runOnUiThread(BannerUpdater(this, 1))
    }

    /** Shows or hides the banner as the ads now allow (after the paid state changed). */
    fun update() = if (activity.isAdsBlocked(false)) hideBanner() else showBanner()

    /** update under the name the dialog manager calls it by when a dialog closes. */
    fun refresh() = update()

    /** showBanner and hideBanner under the names the scenes call them by; resume after the consent flow. */
    fun show() = showBanner()
    fun hide() = hideBanner()
    fun resume() = showBanner()
    /** showBanner and hideBanner under the names the snack game calls them by when it starts and ends. */
    fun onGameStarted() = showBanner()
    fun onGameEnded() = hideBanner()

    /** The banner's height under the names the puzzles (the space they leave it) and the drag shadow (its lowest offset) read it by. */
    fun getHeight(): Int = getBannerHeight()
    fun getOffset(): Int = getBannerHeight()

    fun applyMargins(area: SafeArea) {
        val banner = bannerView
        if (banner != null) {
            // The cast assumes the banner's parent is a ConstraintLayout and throws otherwise.
            val layoutParams = banner.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(area.left, area.top, area.right, area.bottom)
            banner.setLayoutParams(layoutParams)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        hideBanner()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The view is found once, on the first resume. Until then it is null and the show and hide
        // passes do nothing to it.
        if (bannerView == null) {
            bannerView = activity.findViewById<RelativeLayout>(R.id.banner3)
        }
    }
}

/*
 * Supplies the banner layout for the ad container. Both configure hooks only check that the ad is
 * an AdAdapter, and the size hooks return fixed pairs.
 */
package ads.provider

import android.app.Activity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.util.Pair
import ad.adapter.callback.AdInfo
import app.ads6.AdBannerLayout
import display.AdAdapter

class BannerAdProvider(activity: Activity?) : AdBannerLayout(activity) {

    override fun configureAd(adAdapter: AdInfo, internalAdView: RelativeLayout) {
        // Only AdAdapter instances are accepted here.
        adAdapter as AdAdapter
    }

    override fun configureAdLabel(adAdapter: AdInfo, internalAdView: FrameLayout) {
        // A non-AdAdapter throws ClassCastException; otherwise nothing on the label view is
        // changed.
        adAdapter as AdAdapter
    }

    /**
     * A fixed zero-by-zero label size, the same for every ad.
     */
    override fun getAdLabelSize(): Pair<Int, Int> =
        Pair(0, 0)

    override fun getAdSize(): Pair<Int, Int> =
        Pair(-1, -1)
}

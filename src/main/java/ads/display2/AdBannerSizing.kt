/*
 * Keeps one shared banner height in pixels, starting at 50 dp plus 26 dp converted by
 * UnitConverter, which updateBannerHeight can raise to fit the tallest ad reported by display
 * strategies but never lowers.
 */
package ads.display2

import ad.adapter.callback.AdInfo
import ads.display.ActivityDisplayStrategy
import android.app.Activity
import ui.units.UnitConverter

internal abstract class AdBannerSizing {
    companion object {
        val baseHeightDp = UnitConverter.dpToPx(26)
        var bannerHeightPx = UnitConverter.dpToPx(50) + baseHeightDp

        fun updateBannerHeight(activity: Activity?, adAdapters: List<AdInfo>) {
            activity ?: return
            // Adapters that are not ActivityDisplayStrategy, or that report no show mode, are
            // skipped, and an empty list leaves the height unchanged; with base 52 and current
            // 152, an ad 120 high sets 172.
            val adItemHeight = adAdapters.mapNotNull { (it as? ActivityDisplayStrategy)?.getResumeShowMode(activity)?.height }
                .maxOrNull() as Int?

            adItemHeight?.apply {
                // Only grows: the tallest ad plus the base margin
                if(this + baseHeightDp > bannerHeightPx) {
                    bannerHeightPx = this + baseHeightDp
                }
            }
        }
    }
}

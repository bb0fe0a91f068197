package banner

import app.banner3.InterstitialHelper
import base.PlayerUiData

/**
 * The rewarded ad's load outcome for the game activity (kind 0 loaded, 1 failed): the food shop
 * offers the rewarded clip only while one is loaded, which it reads as the connected flag of the
 * activity's rewarded helper (the helper over the ads session that shows the clip).
 */
class PromoAdListener(private val promo: InterstitialHelper, private val kind: Int) : () -> Unit {

    override fun invoke() {
        (promo.activity as PlayerUiData).interstitialHelper?.connected = kind == 0
    }
}

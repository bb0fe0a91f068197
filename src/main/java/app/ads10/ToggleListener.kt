/*
 * Forwards paid-state changes to the ads session helper and, when the user becomes paid, refreshes
 * the banner unless isChinaGeneral is true.
 */
package app.ads10

import app.billing.PaidStateListener
import app.lifecycle2.UtilsHolder

internal class ToggleListener(
    private val gameActivityBase: base.PlayerUiData
) : PaidStateListener {
    override fun onPaidStateChanged(isPaidUser: Boolean) {
        with(gameActivityBase) {
            adsSessionHelper?.onPaidStateChange(isPaidUser)

            if (isPaidUser) {
                if (!UtilsHolder.isChinaGeneral(this)) {
                    bannerController?.update()
                }
            }
        }
    }
}

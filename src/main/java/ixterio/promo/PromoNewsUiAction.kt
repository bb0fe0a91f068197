package ixterio.promo

/**
 * A news change posted to the UI thread: 1 hides the news title, 2 lets auto news run again once manual
 * news is not available, 3 resets the news state once auto news is not available.
 */
class PromoNewsUiAction(
    private val manager: PromoNewsManager,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            1 -> manager.promoNewsCallback.showNewsTitle(null)
            2 -> manager.applyPromoIconPath(null)
            else -> manager.resetPromoNews()
        }
    }
}

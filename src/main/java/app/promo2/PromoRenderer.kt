package app.promo2

/** What the news grid tells the game screen's promo news: the news icon, a close, the loader shown. */
interface PromoRenderer {
    /** A null or empty path clears the icon. */
    fun applyPromoIconPath(promoIconPath: String?)

    fun resetPromoNews()

    fun onNewsManagerChanged(newsManager: AbstractPromoLoader)
}

/** The news grid's callback (NewsGridController.initialize) is the promo renderer. */
typealias AdConfigManager = PromoRenderer

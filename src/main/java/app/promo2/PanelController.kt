package app.promo2

/**
 * One news pipeline's panel on the news grid (kind 0 manual news, 1 auto news, 2 cross promo): the
 * news overlay controller.
 */
typealias PanelController = PromoViewController

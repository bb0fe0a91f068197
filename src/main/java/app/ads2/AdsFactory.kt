package app.ads2

/** The promo renderer, as NewsGridController names it. */
typealias AdsFactory = app.promo2.PromoRenderer

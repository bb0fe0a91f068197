package app.promo2

/** A parser's default precache strategy, as the news grid sets it. */
typealias PromoListenerMode = PrecacheStrategy

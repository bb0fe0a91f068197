package app.news.caps

/** The automatic-news cooldown under the name the interstitial check uses. */
typealias NewsCooldown = app.promo.NewsCooldownObserver

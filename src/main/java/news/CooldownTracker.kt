package news

/** The automatic-news cooldown under the name the news scheduler (app.helpers.AppHelper) uses. */
typealias CooldownTracker = app.promo.NewsCooldownObserver

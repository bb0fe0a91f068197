package app.newscaps

/**
 * The automatic news caps' third part (app.helpers.AppHelper kind 1: the cooldown), under the name
 * the main scene's state reads it by: no automatic news while a news is open or its cooldown runs
 * (the throttle), and a shown news starts the cooldown over.
 */
typealias NewsPresenter = app.promo.NewsCooldownObserver

package app.newscaps

/**
 * The automatic news caps' third part (app.helpers.AppHelper kind 1: the cooldown), under the name
 * the main scene's state reads it by: while its cooldown runs no automatic news shows, and a shown
 * news starts the cooldown over.
 */
typealias NewsPresenter = app.promo.NewsCooldownObserver

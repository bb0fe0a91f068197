package player.injection

/** The splash ad's controller type, as the inventory takes it (ViewComponent), under the name SplashAd gives it. */
typealias AdScheduleJsonAdapter = ViewComponent

package app.ads10

/** The game activity under the name the sharing overlay gives it (GingersBirthdayApplication.uiData). */
typealias PlayerUiData = GameActivityBase

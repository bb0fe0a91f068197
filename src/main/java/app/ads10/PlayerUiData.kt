package app.ads10

/** The game activity's body under the name the sharing overlay gives it (GingersBirthdayApplication.uiData). */
typealias PlayerUiData = base.PlayerUiData

package app.othernews

/** The cross-promo loader, under the name the promo news manager checks for. */
typealias SecondaryNewsManager = app.lanvitec.LanviTecManager

package app.melvitia

import app.config.WelcomeScreenIcon

/** A game of the cross-promotion icon row: the welcome screen's icon, under the name the row uses. */
typealias GameIcon = WelcomeScreenIcon

/** The icon row's games, as MelviTiaData names their type. */
typealias Json = WelcomeScreenIcon

package app.melvitia

/**
 * One game of the cross-promotion icon row: the image shown on the button (transparentIcon) and
 * the image under it while it loads (purpleButtonIcon), both as addresses.
 */
data class GameIcon(
    val transparentIcon: String,
    val purpleButtonIcon: String,
)

/** The icon row's games, as MelviTiaData names their type. */
typealias Json = GameIcon

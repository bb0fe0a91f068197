package app.melvitia

/**
 * By default both features are on and there are no game icons. The welcome screen's state is the
 * same class: its installed games and whether the screen is to be shown (off by default).
 */
data class MelviTiaData(
    val isEndlessScrollerEnabled: Boolean = true,
    val isInlineInstallEnabled: Boolean = true,
    val gameIcons: List<Json> = emptyList(),
    val shouldShow: Boolean = false,
)

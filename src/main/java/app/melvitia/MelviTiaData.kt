package app.melvitia

/**
 * By default both features are on and there are no game icons.
 */
data class MelviTiaData(
    val isEndlessScrollerEnabled: Boolean = true,
    val isInlineInstallEnabled: Boolean = true,
    val gameIcons: List<Json> = emptyList(),
)

package app.welcomescreen.mapper

import app.config.WelcomeScreenIcon
import app.lazy.toIconDataList

/** The welcome screen's icons as the analytics icon data list (app.lazy.toIconDataList). */
object IconDataMapper {
    fun toIconData(icons: List<WelcomeScreenIcon>) = icons.toIconDataList()
}

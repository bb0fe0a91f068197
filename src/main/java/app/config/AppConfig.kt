package app.config

import app.lifecycle2.FlavorUtils
import com.ixtenix.gingersbirthday.GingersBirthdayApplication

/** The build's own settings that the main scene reads before automatic news. */
class AppConfig private constructor(private val application: GingersBirthdayApplication) {
    /** The China build checks its flavor before each automatic news. */
    fun requiresNewsCheck(): Boolean = FlavorUtils.isChinaGeneral(application)

    companion object {
        /** The running app's settings. */
        val current: AppConfig? get() = AppConfig(GingersBirthdayApplication.instance)
    }
}

package app.newscaps

import android.content.SharedPreferences
import app.image.AutoNewsController

/**
 * How many automatic news were shown in this session, against the session cap
 * ("autoNewsSessionCap" in [preferences], 1 by default); [manager] knows the session of the last
 * news.
 */
class SessionNewsCap(val preferences: SharedPreferences, val manager: AutoNewsController) {
    var count: Int = preferences.getInt("autoNewsSessionCapCounter", 0)

    /** The count under the name the news scheduler reads. */
    val shownThisSession: Int get() = count

    /** The count under the name the interstitial check reads. */
    val shownCount: Int get() = count
}

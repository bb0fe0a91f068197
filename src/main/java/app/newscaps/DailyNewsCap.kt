package app.newscaps

import android.content.SharedPreferences

/**
 * How many automatic news were shown today, against the daily cap ("autoNewsDailyCap" in
 * [preferences], 2 by default): the count and the time of the day's first show, both kept in
 * [preferences] so that they last across sessions.
 */
class DailyNewsCap(val preferences: SharedPreferences) {
    var count: Int = preferences.getInt("autoNewsDailyCapCounter", 0)

    /** When today's first automatic news was shown; 0 before any. */
    var firstShownAt: Long = preferences.getLong("firstDailyNewsShownTimestamp", 0L)

    /** The count under the name the news scheduler reads. */
    val shownToday: Int get() = count

    /** The count under the name the interstitial check reads. */
    val shownCount: Int get() = count
}

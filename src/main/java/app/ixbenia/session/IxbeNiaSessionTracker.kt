package app.ixbenia.session

import android.content.Context

/**
 * The game wall's session bookkeeping in its "o7gw_minigames" store. Opening the wall counts a new
 * session ("ixbeNiaSession") only on a fresh load ("isFreshLoad", true until written; the main
 * scene's open reads both); closing the wall ends the session, so the next open is a fresh load
 * again and counts.
 */
class IxbeNiaSessionTracker private constructor() {

    /** The wall was closed (its close button): the next open starts a new session. */
    fun onClosed(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_FRESH_LOAD, true)
            .apply()
    }

    companion object {
        private const val PREFS = "o7gw_minigames"
        private const val KEY_FRESH_LOAD = "isFreshLoad"

        private val instance = IxbeNiaSessionTracker()

        @JvmStatic
        fun getInstance(): IxbeNiaSessionTracker = instance
    }
}

package app.presenter

import android.content.SharedPreferences

/**
 * SharedPreferences-backed [RequestExecution]; the auto news last show time is stored under
 * [KEY_LAST_SHOW_TIME].
 */
class SharedPrefsAutoNewsStore(
    val prefs: javax.inject.Provider<SharedPreferences>,
) : RequestExecution {
    internal companion object {
        /**
         * Renaming this key makes previously stored show times unreadable.
         */
        const val KEY_LAST_SHOW_TIME = "AutoNews.lastShowTime"
    }
}

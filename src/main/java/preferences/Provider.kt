package preferences

import android.content.SharedPreferences

/** The lazily created shared preferences that the user-support URL builder is handed. */
typealias Provider = javax.inject.Provider<SharedPreferences>

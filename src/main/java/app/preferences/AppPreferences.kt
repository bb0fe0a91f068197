package app.preferences

import android.content.SharedPreferences
import app.bootstrap.RemoteConfig

/** The preferences the remote config is stored in (the uid hash "uH" among them), as the options sheet reads them. */
object AppPreferences {
    val sharedPreferences: SharedPreferences get() = RemoteConfig.prefs
}

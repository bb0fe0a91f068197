package app.uid2

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider
class UidPreferencesStore(
    val preferences: Provider<SharedPreferences>
) {

    /** The preferences the uid is stored in, as the scanner names them. */
    val prefs: Provider<SharedPreferences> get() = preferences

    companion object {
        /**
         * Key for the saved uid; changing it would orphan uids already stored.
         */
        private const val UID_PREF_KEY = "PreferencesUidProvider.uid"
    }

    fun saveUid(uid: String) {
        preferences.get().edit {
            putString(UID_PREF_KEY, uid)
        }
    }
}

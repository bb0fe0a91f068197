package app.uid2

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider as a_2
class UidPreferencesStore(
    val preferences: a_2<SharedPreferences>
) {

    /** The preferences the uid is stored in, as the scanner names them. */
    val prefs: a_2<SharedPreferences> get() = preferences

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

/*
 * Keeps the session id of the last heartbeat in shared preferences, doing each read and write on
 * the storage dispatcher.
 */
package heartbeat

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Provider
private const val LAST_SESSION_ID_KEY = "HeartbeatRepository.lastSessionId"

internal class HeartbeatRepository(
    val storageDispatcher: CoroutineDispatcher,
    @JvmField val sharedPreferences: Provider<SharedPreferences>,
) {

    suspend fun getLastSessionId(): Long? = withContext(storageDispatcher) {
        val preferences = sharedPreferences.get()
        // The key is checked first so that a missing key yields null instead of the 0 default, and
        // HeartbeatManager treats null as never sent.
        if (preferences.contains(LAST_SESSION_ID_KEY)) preferences.getLong(LAST_SESSION_ID_KEY, 0L) else null
    }

    suspend fun setLastSessionId(sessionId: Long) {
        withContext(storageDispatcher) {
            sharedPreferences.get().edit()
                .putLong(LAST_SESSION_ID_KEY, sessionId)
                .apply()
        }
    }
}

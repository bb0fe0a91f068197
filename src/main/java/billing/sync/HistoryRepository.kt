package billing.sync

import app.billing2.ConnectionState
import app.cloud.Provider
import app.network2.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads purchase history from the billing SDK and from preferences, and saves it to preferences.
 */
class HistoryRepository(
    internal val jsonParser: JsonParser,
    internal val serviceConnection: ConnectionState,
    internal val cloudPreferences: Provider,
    internal val storageDispatcher: CoroutineDispatcher,
) {
    /**
     * Serializes preference reads and saves in this repository, so a read never interleaves with a
     * save of the history string.
     */
    internal val mutex = Mutex()
    /**
     * Stays null until assigned; until then the SDK lookup yields null without calling anything.
     */
    internal var historyDataSource: (suspend () -> List<PurchaseEntry>?)? = null

    internal suspend fun getHistoryFromBillingSdk(): List<PurchaseEntry>? =
        serviceConnection.runWithConnection {
            historyDataSource?.invoke()
        }

    /**
     * Preference I/O runs on storageDispatcher, off the caller's dispatcher.
     */
    internal suspend fun getHistoryFromPrefs(): List<PurchaseEntry>? = withContext(storageDispatcher) {
        mutex.withLock {
            // Read the stored history and parse it
            val json = cloudPreferences.getString("history")
            // A missing or empty stored string yields null, so the parser never sees it.
            if (json.isNullOrEmpty()) null else jsonParser.fromJson(json)
        }
    }

    internal suspend fun saveHistoryToPrefs(entries: List<PurchaseEntry>) {
        withContext(storageDispatcher) {
            mutex.withLock {
                // Convert list to JSON and store it
                val json = jsonParser.toJson(entries)
                cloudPreferences.putString("history", json)
            }
        }
    }
}

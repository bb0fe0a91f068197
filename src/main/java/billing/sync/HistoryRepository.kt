package billing.sync

import app.billing2.BillingServiceConnection
import app.cloud.Provider
import app.billing3.PurchaseHistoryRecord
import app.network2.JsonParser
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import coroutine.bridge.ContinuationResumer
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads purchase history from the billing SDK and from preferences, and saves it to preferences.
 */
class HistoryRepository(
    internal val jsonParser: JsonParser,
    internal val serviceConnection: BillingServiceConnection,
    internal val cloudPreferences: Provider,
    internal val storageDispatcher: CoroutineDispatcher,
) {
    /**
     * Serializes preference reads and saves in this repository, so a read never interleaves with a
     * save of the history string. The history jobs hold it around their read and save; the reads
     * and saves below don't take it again (it is not reentrant).
     */
    internal val mutex = Mutex()

    private val historyType = Types.newParameterizedType(List::class.java, PurchaseEntry::class.java)
    /**
     * The store's purchase history, set by BillingCore.load; it reports through the resumer.
     */
    internal lateinit var historyDataSource: (ContinuationResumer) -> Unit

    internal suspend fun getHistoryFromBillingSdk(): List<PurchaseHistoryRecord> =
        serviceConnection.runWithConnection {
            FetchHistoryCoroutine(this).run()
        } as List<PurchaseHistoryRecord>

    /**
     * Preference I/O runs on storageDispatcher, off the caller's dispatcher.
     */
    internal suspend fun getHistoryFromPrefs(): List<PurchaseEntry> = withContext(storageDispatcher) {
            // Read the stored history and parse it
            val json = cloudPreferences.getString("history")
            // A missing or empty stored string yields an empty history, so the parser never sees it.
            if (json.isNullOrEmpty()) emptyList() else jsonParser.fromJsonType(historyType, json) as List<PurchaseEntry>? ?: emptyList()
    }

    internal suspend fun saveHistoryToPrefs(entries: List<PurchaseEntry>) {
        withContext(storageDispatcher) {
                // Convert list to JSON and store it
                val json = jsonParser.toJsonType(historyType, entries)
                cloudPreferences.putString("history", json)
        }
    }

    /** Adds a verified purchase to the stored history, once per product and token. */
    internal suspend fun addPurchase(details: InAppProductDetails, purchase: Purchase) =
        AddPurchaseToHistoryCoroutine(this, details, purchase).run()

    /** Drops the stored history entries of an invalid purchase. */
    internal suspend fun upsertItem(details: InAppProductDetails, purchase: Purchase) =
        UpsertPurchaseHistoryCoroutine(this, details, purchase).run()
}

/*
 * Resolves, caches, persists and broadcasts the user's UID. retrieveUid takes it from the local
 * file or a chain of retrievers and persists it. setUid and updateUid write it to the in-memory
 * cache and complete every deferred in the pending list. One lock guards both the cache and that
 * list, and it is exposed so outside code can add waiters under it.
 */
package app.uid

import kotlinx.coroutines.CompletableDeferred
import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import app.uid2.UidPreferencesStore
import app.uid2.UidRepository
import app.uid2.UidRetriever
import heartbeat.HeartbeatManager
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class UidManager(
    private val retrieveChain: Provider<Array<UidRetriever>>,
    private val prefsProvider: UidPreferencesStore,
    private val localFileProvider: UidRepository,
    private val analytics: Analytics,
    private val scope: CoroutineScope,

    private val mainDispatcher: Provider<CoroutineContext>
) {
    private val pendingCallbacks = mutableListOf<CompletableDeferred<String>>()
    private var uid: String? = null
    private val uidLock = Any()

    private val heartbeatListeners = mutableListOf<HeartbeatManager>()

    // The local file wins; otherwise the first provider that yields a non-empty UID is used.
    suspend fun retrieveUid(): String {
        // A UID found in the local file is copied into preferences only; the file is not
        // rewritten.
        val localUid = localFileProvider.readFile()
        if (localUid != null) {
            prefsProvider.saveUid(localUid)
            return localUid
        }

        // Retrievers are tried in array order, and a null or empty result moves on to the next.
        // The first usable UID is saved to both preferences and the local file.
        for (provider in retrieveChain.get()) {
            val retrievedUid = provider.readFile() as String?

            if (!retrievedUid.isNullOrEmpty()) {
                saveNewUid(retrievedUid)
                return retrievedUid
            }
        }
        // Reached when the chain is empty or every retriever yields null or empty, so the caller
        // gets an IllegalStateException.
        error("UID must be returned from one of the providers")
    }

    /** The lock and the waiting requests, as EnvironmentInfo.getUid takes them. */
    val lock: Any get() = uidLock
    val pendingUidRequests: MutableList<CompletableDeferred<String>> get() = pendingCallbacks

    fun getUidOrNull(): String? = getStoredUid()

    /** The stored uid (null before the first one is made), as the settings screen shows it. */
    fun getUid(): String? = getUidOrNull()

    /** The stored uid under the name the realtime ad events read it. */
    fun getUserId(): String? = getUidOrNull()

    /** The stored user id, as the sibling apps' provider reads it. */
    val preferencesUuid: String? get() = getStoredUid()

    /**
     * The preference value is cached into uid. A null read leaves the cache empty, so the next
     * call reads preferences again.
     */
    fun getStoredUid(): String? = synchronized(uidLock) {
        val stored = uid ?: prefsProvider.preferences.get().getString("PreferencesUidProvider.uid", null)
        uid = stored
        stored
    }

    internal fun setUid(newUid: String?) {
        synchronized(uidLock) {
            uid = newUid
        }
        newUid?.let { notifyCallbacks(it) }
    }

    /**
     * Waiters are copied and cleared under the lock, then completed outside it. A waiter added
     * after the clear stays pending until the next notification.
     */
    private fun notifyCallbacks(newUid: String) {
        val pending: List<CompletableDeferred<String>>
        synchronized(uidLock) {
            pending = pendingCallbacks.toList()
            pendingCallbacks.clear()
        }
        pending.forEach { (it as CompletableDeferred<String>).complete(newUid) }
    }

    private suspend fun saveNewUid(newUid: String) {
        prefsProvider.saveUid(newUid)

        withContext(localFileProvider.ioContext) {
            localFileProvider.writeFile(newUid)
        }
    }

    suspend fun updateUid(newUid: String) {
        // An equal UID returns early, with no saving, notification, event or heartbeat restart. A
        // null previous UID is sent as an empty string.
        val previousUid = getStoredUid()
        if (newUid == previousUid) return

        saveNewUid(newUid)
        synchronized(uidLock) { uid = newUid }
        notifyCallbacks(newUid)

        analytics.sendSnapshot(
            AnalyticsEvent(
            groupId = "uid",
            eventId = "change",
            param1 = newUid,
            param2 = previousUid.orEmpty(),
            alwaysEnabled = true
            )
        )

        // Listeners are copied under their own list's monitor, then started on the main
        // dispatcher.
        withContext(mainDispatcher.get()) {
            val currentListeners = synchronized(heartbeatListeners) {
                heartbeatListeners.toList()
            }
            currentListeners.forEach { it.startHeartbeat() }
        }
    }
}

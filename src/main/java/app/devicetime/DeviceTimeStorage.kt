/*
 * Keeps device-time values in SharedPreferences obtained from a provider, and does each read and
 * write shown here on the injected storage dispatcher. Writes use commit(), which blocks until the
 * data is stored, so the dispatcher keeps that wait off the caller's thread.
 */
package app.devicetime

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import javax.inject.Provider
class DeviceTimeStorage(val storageDispatcher: CoroutineDispatcher, override val prefs: Provider<SharedPreferences>) : DeviceTimeRepository
{
    // The reads run the readers on the storage dispatcher; a key never written reads as 0.
    @Suppress("UNCHECKED_CAST")
    override suspend fun getSystemBootCount(): Int =
        withContext(storageDispatcher, SystemBootCountReader(this, null) as suspend CoroutineScope.() -> Int)

    @Suppress("UNCHECKED_CAST")
    override suspend fun getLocalDeltaTime(): Long =
        withContext(storageDispatcher, LocalDeltaTimeReader(this, null) as suspend CoroutineScope.() -> Long)

    override suspend fun saveLocalDeltaTime(deltaTime: Long) {
        withContext(storageDispatcher) {
            prefs.get().edit().putLong("DeviceTime.localDeltaTime", deltaTime).commit()
        }
    }

    // The three sync values go through one editor and are committed together. localDelta is stored
    // under its own sync key and does not overwrite the value saved by saveLocalDeltaTime.
    override suspend fun saveServerDeltaTime(serverDelta: Long, localDelta: Long, clockSynced: Boolean) {
        withContext(storageDispatcher) {
            prefs.get().edit()
                .putLong("DeviceTime.serverDeltaTime", serverDelta)
                .putLong("DeviceTime.localDeltaTimeSync", localDelta)
                .putBoolean("DeviceTime.clockSynced", clockSynced)
                .commit()
        }
    }
}

package app.devicetime

import android.content.SharedPreferences
import javax.inject.Provider

/** Stores the device time deltas and the boot count that DeviceTimeTracker compares (DeviceTimeStorage). */
interface DeviceTimeRepository {
    val prefs: Provider<SharedPreferences>

    suspend fun getSystemBootCount(): Int

    suspend fun getLocalDeltaTime(): Long

    suspend fun saveLocalDeltaTime(deltaTime: Long)

    suspend fun saveServerDeltaTime(serverDelta: Long, localDelta: Long, clockSynced: Boolean)
}

/** DeviceTimeTracker's name for the repository. */
typealias NetworkLookup = DeviceTimeRepository

package app.devicetime

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Provider as a_2
/**
 * The preference handle is fetched through prefs.get() at each write, not when this is
 * constructed.
 */
class DeviceTimeStorage(val storageDispatcher: CoroutineDispatcher, val prefs: a_2<SharedPreferences>) : DeviceTimeRepository

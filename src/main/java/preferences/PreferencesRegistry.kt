package preferences

import coroutine.PreferencesDispatcher
import java.util.concurrent.ConcurrentHashMap

/**
 * One cached SharedPreferences per file name for the whole process, and the single dispatcher
 * that writes them all to disk.
 */
object PreferencesRegistry {
    @JvmField
    val cache = ConcurrentHashMap<String, Any>()

    @JvmField
    val sharedRequest: Lazy<PreferencesDispatcher> = lazy { PreferencesDispatcher() }
}

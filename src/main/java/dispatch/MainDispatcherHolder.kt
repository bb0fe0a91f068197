package dispatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher

/** The main-thread dispatcher (the main looper's handler), read as a static field. */
object MainDispatcherHolder {
    @JvmField
    val dispatcher: HandlerDispatcher = Dispatchers.Main as HandlerDispatcher
}

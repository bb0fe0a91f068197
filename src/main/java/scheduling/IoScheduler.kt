package scheduling

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The shared IO dispatcher, which the app's dispatcher providers cut into limited views. */
object IoScheduler {
    @JvmField
    val instance: CoroutineDispatcher = Dispatchers.IO
}

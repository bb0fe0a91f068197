/*
 * Public entry point that runs the navigation on the main dispatcher, without redispatching when
 * already on the main thread, and returns whatever result the destination delivers.
 */
package app.net2

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import app.navigation2.IxbeNiaHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IxbeNiaHost.navigateAndWait(
    owner: LifecycleOwner,
    destinationId: Int,
    animated: Boolean = false,
    args: Bundle? = null
): Any? = withContext(Dispatchers.Main.immediate) {
    navigateAndWaitCoroutine(this@navigateAndWait, owner, destinationId, animated, args)
}

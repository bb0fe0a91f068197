package app.async

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the ad code's background tasks in its coroutine scope and posts commands to the main
 * thread.
 */
interface AdConfig2 {

    val scope: CoroutineScope

    fun post(command: Runnable)

    fun submit(backgroundTask: Callable<*>, callback: Listener?, timeoutMillis: Long?, tag: Params?)

    fun postOnMainThread(command: Runnable)
}

/*
 * Runs work for the ad code on a coroutine scope in three ways: commands queued on an unlimited
 * channel and run one at a time on the main dispatcher, background callables whose result or
 * failure goes to a Listener, and commands launched straight on the main dispatcher. Before each
 * queued command runs, checkMainThread checks that the code is on the main looper's thread. If it
 * is not, it throws IllegalStateException, which ends the collection.
 */
package app.async

import android.os.Looper
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout

internal class CallbackDispatcher(
    override val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher
) : AdConfig2 {

    /**
     * Unlimited capacity means trySend in dispatch always has room, so it never drops a command
     * while the channel is open.
     */
    val channel = Channel<Runnable>(Channel.UNLIMITED)

    init {
        scope.launch(mainDispatcher) {
            channel.receiveAsFlow().collect { runnable ->
                checkMainThread()
                runnable.run()
            }
        }
    }

    fun checkMainThread() {
        if (!Looper.getMainLooper().isCurrentThread) {
            throw IllegalStateException("Not running on UI thread")
        }
    }

    /** Queues [command] on the channel, which runs the queued commands in order on the scope. */
    fun dispatch(command: Runnable) {
        channel.trySend(command)
    }

    /** The check before a main-thread step, under the name the RTB ads call it. */
    fun prepare() = checkMainThread()

    /** The same check, as the ads facade calls it before it queues a show. */
    fun checkState() = checkMainThread()

    override fun post(command: Runnable) {
        // With no callback, timeout or tag, the command runs on the scope, and any exception it
        // throws is caught and dropped.
        submit(Callable { command.run() }, null, null, null)
    }

    override fun submit(
        backgroundTask: Callable<*>,
        callback: Listener?,
        timeoutMillis: Long?,
        tag: Params?
    ) {
        scope.launch {
            runCatching {
                // With a timeout, the call runs under runInterruptible, so passing the limit
                // interrupts the blocking thread. runCatching catches the resulting
                // TimeoutCancellationException, and it is reported as onStart rather than onError.
                if (timeoutMillis != null) {
                    withTimeout(timeoutMillis) {
                        runInterruptible { backgroundTask.call() }
                    }
                } else {
                    backgroundTask.call()
                }
            }.onSuccess { result ->
                callback?.onComplete(result, tag)
            }.onFailure { throwable ->
                when (throwable) {
                    is TimeoutCancellationException -> callback?.onStart(tag)
                    else -> callback?.onError(throwable, tag)
                }
            }
        }
    }

    override fun postOnMainThread(command: Runnable) {
        scope.launch(mainDispatcher) {
            command.run()
        }
    }
}

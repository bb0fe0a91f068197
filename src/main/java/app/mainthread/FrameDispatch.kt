/*
 * Builds main-thread dispatchers over asynchronous Handlers and suspends callers until the next
 * Choreographer frame. createHandler chooses the Handler by API level, and main and from wrap one
 * in PurposeBasis. Frame waits always register on the main thread, reusing a Choreographer cached
 * in a volatile field.
 */
@file:JvmName("FrameDispatch")

package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
val defaultFlags = 0

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any failure while building the main dispatcher is swallowed, leaving this null.
 */
val main: DelayDispatcher? = runCatching {
    PurposeBasis(createHandler(Looper.getMainLooper()))
}.getOrNull()

fun createHandler(looper: Looper): Handler =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        /**
         * API 28 and later call createAsync; older releases try the hidden async constructor,
         * falling back to a plain Handler if it is missing.
         */
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    else try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        ).newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        Handler(looper)
    }

/**
 * Choreographer.getInstance is per-thread, so off the main thread the registration is dispatched
 * there first.
 */
private suspend fun awaitFrameSlowPath(): Long =
    suspendCancellableCoroutine { n ->
        if (Looper.myLooper() === Looper.getMainLooper()) updateChoreographerAndPostFrameCallback(n)
        else Dispatchers.Main.dispatch(n.context, Runnable { updateChoreographerAndPostFrameCallback(n) })
    }

private fun postFrameCallback(choreographer: Choreographer, n: CancellableContinuation<Long>) {
    // Resumes with the frame time in nanoseconds.
    choreographer.postFrameCallback { n.resume(it) }
}

private fun updateChoreographerAndPostFrameCallback(n: CancellableContinuation<Long>) {
    postFrameCallback(choreographer ?: Choreographer.getInstance().also { choreographer = it }, n)
}

/** The frame wait's main-thread step, for the runnable that the slow path dispatches. */
@Suppress("UNCHECKED_CAST")
fun access_updateChoreographerAndPostFrameCallback(n: CancellableContinuation<*>) =
    updateChoreographerAndPostFrameCallback(n as CancellableContinuation<Long>)

fun from(handler: Handler, name: String? = null): DelayDispatcher =
    PurposeBasis(handler, name, immediate = false)

package app.network.call

import app.callback.ResponseCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Await function for async calls.
 */
internal suspend fun arrayLimiter(call: ApiCall<*>): Any? {
    // The cancellation handler is registered before enqueue, so cancelling the coroutine always
    // cancels the underlying call.
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(CancelOnCancelHandler(call, 0))
        call.enqueue(ResponseCallback(continuation, 5))
    }
}

/**
 * Await function for async calls expecting Unit response.
 */
internal suspend fun awaitNullable(call: ApiCall<*>): Any? {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(CancelOnCancelHandler(call, 1))
        call.enqueue(ResponseCallback(continuation, 6))
    }
}

/**
 * Resume continuation with exception.
 */
internal fun resumeWithFailure(error: Throwable, continuation: Continuation<Any?>) {
    // Resuming via Dispatchers.Default lets the exception arrive after adapt has returned
    // COROUTINE_SUSPENDED. intercepted() routes the resume through the continuation's own
    // dispatcher.
    Dispatchers.Default.dispatch(
        continuation.context,
        Runnable { continuation.intercepted().resumeWithException(error) }
    )
}

/**
 * Creates an implementation of the service interface [T].
 */
internal inline fun <reified T> ServiceFactory.create(): T = create(T::class.java)

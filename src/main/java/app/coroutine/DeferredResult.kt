package app.coroutine

/** A pending activity result (kotlinx's CompletableDeferred) under the name its callbacks use. */
typealias DeferredResult = kotlinx.coroutines.CompletableDeferred<Any?>

/** Coroutine dispatchers under the names their context-key lookups use. */
typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher

typealias ExecutorTaskDispatcher = kotlinx.coroutines.ExecutorCoroutineDispatcher

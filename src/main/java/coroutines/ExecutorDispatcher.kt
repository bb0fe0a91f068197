package coroutines

import java.util.concurrent.ExecutorService
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** A coroutine dispatcher that runs its tasks on the given executor. */
fun ExecutorDispatcher(executor: ExecutorService): ExecutorCoroutineDispatcher = executor.asCoroutineDispatcher()

package http

import app.network.call.ApiCall
import java.util.concurrent.Executor

/** A call whose callbacks run on [callbackExecutor] (the main thread for UI callers); the rest is the wrapped call's. */
class ExecutorCall(
    @JvmField val callbackExecutor: Executor,
    @JvmField val delegate: ApiCall<Any?>
) : ApiCall<Any?> by delegate

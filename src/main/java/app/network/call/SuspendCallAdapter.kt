/*
 * Adapts a call for a suspend service method. The call is wrapped through the stored adapter, then
 * an await function runs against the method's continuation: awaitNullable when a Unit response is
 * expected, arrayLimiter otherwise.
 */
package app.network.call

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import okhttp3.Call

/**
 * Suspend call adapter for coroutine-based calls.
 */
internal class SuspendCallAdapter(
    requestBuilder: BuiltRequest,
    callFactory: Call.Factory,
    converter: ResponseConverter,
    adapter: CacheAwareFetch,
    unitResponse: Boolean,
) : AdConfigManager(requestBuilder, callFactory, converter) {
    val `Adapter` = adapter
    val `UnitResponse` = unitResponse

    override fun adapt(
        call: CatchContinuation,
        args: Array<Any?>
    ): Any? {
        val apiCall = `Adapter`.`Adapter`(call) as ApiCall<Any?>
        // the continuation of the suspend service method is passed as the last argument
        val continuation = args[args.size - 1] as Continuation<Any?>
        try {
            // startCoroutineUninterceptedOrReturn returns the value at once if the await completes
            // without suspending, otherwise it returns COROUTINE_SUSPENDED.
            if (`UnitResponse`) return suspend { awaitNullable(apiCall as ApiCall<Unit?>) }.startCoroutineUninterceptedOrReturn(continuation)
            else return suspend { arrayLimiter(apiCall) }.startCoroutineUninterceptedOrReturn(continuation)
        } catch (t: Throwable) {
            // Fatal JVM errors are rethrown. Other failures reach the caller through its
            // continuation, resumed on Dispatchers.Default, while returning COROUTINE_SUSPENDED
            // makes the caller wait for that resume.
            if (t is VirtualMachineError || t is ThreadDeath || t is LinkageError) throw t
            resumeWithFailure(t, continuation)
            return COROUTINE_SUSPENDED
        }
    }
}

/*
 * Coroutine lambda body that writes the local delta time under the same key that
 * DeviceTimeStorage.saveLocalDeltaTime uses. create makes a fresh copy bound to a new
 * continuation, invoke builds that copy and runs its body at once, and invokeSuspend performs the
 * write.
 */
package app.devicetime

import ad.coroutines.LambdaImpl
import app.launch.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Stores the local device time delta in the shared preferences.
internal class SaveLocalDeltaTime(val storage: DeviceTimeStorage, val deltaTime: Long, completion: Continuation<Any?>) : LambdaImpl(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SaveLocalDeltaTime(storage, deltaTime, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * The body never suspends, so invoke returns Unit directly instead of a suspension marker.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val lambda = create(scope as CoroutineScope, continuation as Continuation<Any?>) as SaveLocalDeltaTime
        val unit = Unit
        lambda.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed incoming result is rethrown before anything is written.
        result.getOrThrow()
        with(storage) {
            prefs.get().edit().run {
                putLong("DeviceTime.localDeltaTime", deltaTime)
                commit()
            }
        }
        return Unit
    }
}

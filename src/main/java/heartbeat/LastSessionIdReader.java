/*
 * Coroutine body that reads the last saved heartbeat session id from the repository's
 * SharedPreferences and returns it as a Long, or null when none is stored. invoke creates a fresh
 * copy bound to the given continuation and runs it at once. The read finishes without suspending.
 */
package heartbeat;

import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import kotlin.Unit;

public final class LastSessionIdReader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final HeartbeatRepository repository;

   public LastSessionIdReader(HeartbeatRepository repository, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.repository = repository;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new LastSessionIdReader(this.repository, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((LastSessionIdReader)this.create((CoroutineScope)scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if this body was resumed with a failed result.
      kotlin.ResultKt.throwOnFailure(result);
      // A missing key gives the default -1, which becomes null below. A stored 0 counts as a valid
      // id, and 42 comes back as 42.
      long lastSessionId = ((SharedPreferences)this.repository.sharedPreferences.get()).getLong("HeartbeatRepository.lastSessionId", -1L);
      Long storedId = new Long(lastSessionId);
      // A stored value of -1 or less means no session id was saved.
      return storedId.longValue() > -1L ? storedId : null;
   }
}

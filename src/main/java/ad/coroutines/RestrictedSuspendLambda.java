/*
 * Base for suspend lambdas bound to the empty coroutine context. The constructor rejects any
 * completion that carries another context, and getContext always returns the empty one.
 */
package ad.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedSuspendLambda extends SuspendLambdaBase {
   public RestrictedSuspendLambda(Continuation completion) {
      super(completion);

      // A null completion passes this check. Only a non-null completion whose context is not the
      // empty-context singleton, compared by identity, throws.
      if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException(
                 "Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}

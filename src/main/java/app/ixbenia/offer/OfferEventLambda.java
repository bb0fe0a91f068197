/*
 * Runs as a coroutine block that hands the captured SubjectContext to the listener's compliance
 * object through setCallback. create copies the event and listener into a fresh instance bound to
 * the given continuation. invoke builds that instance, runs invokeSuspend on it once and returns
 * Unit whatever the block produced.
 */
package app.ixbenia.offer;

import app.compliance.SubjectContext;
import app.launch.AppHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Objects;

public final class OfferEventLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SubjectContext event;
   public final ComplianceManager listener;

   public OfferEventLambda(SubjectContext event, ComplianceManager listener, Continuation completion) {
      // Arity 2 matches the scope and continuation pair that invoke receives.
      super(2, completion);
      this.event = event;
      this.listener = listener;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new OfferEventLambda(this.event, this.listener, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      OfferEventLambda lambda = (OfferEventLambda) create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resumed result goes to AppHelper.throwOnFailure before the callback is set.
      AppHelper.throwOnFailure(result);
      SubjectContext event = this.event;
      Objects.toString(event);
      this.listener.getCompliance().setCallback(event);
      return Unit.INSTANCE;
   }
}

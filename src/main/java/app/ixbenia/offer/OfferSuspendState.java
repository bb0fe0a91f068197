/*
 * Holds resolveCountryCode's suspended state between resumptions: a label, a saved listener and
 * key, and the last result. On resume it stores the result, sets the sign bit of label, and
 * re-enters resolveCountryCode with a null argument and itself as the continuation.
 */
package app.ixbenia.offer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ComplianceManager#resolveCountryCode.
public final class OfferSuspendState extends ContinuationImpl {
   public int label;
   public ComplianceManager listener;
   public Object result;
   public String key;
   public final ComplianceManager owner;

   public OfferSuspendState(ComplianceManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= Integer.MIN_VALUE;
      return this.owner.resolveCountryCode(null, this);
   }
}

package app.lifecycle;

import ad.coroutines.SuspendLambdaBase;

public final class ProcessContinuation extends SuspendLambdaBase {
   public PerformanceTracker2 reporter;
   public String tag;
   public String name;
   public Object result;
   public int label;
   public final PerformanceTracker2 owner;

   public ProcessContinuation(PerformanceTracker2 owner, SuspendLambdaBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call, so trackSuspendSpan reads its saved state from this continuation
      // rather than the null arguments.
      this.label |= Integer.MIN_VALUE;
      return this.owner.trackSuspendSpan(null, null, this);
   }
}

/*
 * Saves the state of PerformanceTracker2's sendReport coroutine between suspensions. On resume it
 * stores the result and re-enters sendReport with itself as the continuation.
 */
package app.lifecycle;

import ad.coroutines.SuspendLambdaBase;
import app.compliance.scanner.DeviceInfo2;
import kotlin.coroutines.Continuation;

public final class SendReportContinuation extends SuspendLambdaBase {
   public PerformanceTracker2 reporter;
   public String sessionId;
   public DeviceInfo2 report;
   public long startTime;
   public float progress;
   public Object result;
   public int label;
   public final PerformanceTracker2 owner;

   public SendReportContinuation(PerformanceTracker2 owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumed call, so sendReport reads its saved state from this object
      // rather than from the null and 0L arguments.
      this.label |= Integer.MIN_VALUE;
      return PerformanceTracker2._access$sendReport(this.owner, null, 0L, this);
   }
}

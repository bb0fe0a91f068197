/*
 * Continuation for HeartbeatManager's shouldTrigger step. On resume it records the result, sets
 * the sign bit of state and re-enters through the static access method with the manager and
 * itself.
 */
package heartbeat;

public final class TriggerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public HeartbeatManager owner;
   public int state;
   public Object result;
   public final HeartbeatManager outer;

   public TriggerContinuation(HeartbeatManager outer, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return HeartbeatManager._access$shouldTrigger(this.outer, this);
   }
}

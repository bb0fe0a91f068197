/*
 * Continuation that keeps sendHeartbeat's rId, adId, owner, result and progress state across a
 * suspension. On resume it saves the result, sets the sign bit of state and calls sendHeartbeat
 * again with itself.
 */
package heartbeat;

public final class SendHeartbeatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String adId;
   public HeartbeatRequest owner;
   public String rId;
   public int state;
   public Object result;
   public final HeartbeatRequest outer;

   public SendHeartbeatContinuation(HeartbeatRequest outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.outer.sendHeartbeat(this);
   }
}

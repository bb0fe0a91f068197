/*
 * Holds a suspended checkQueue call on a PurchaseQueue and re-enters it through the static
 * accessor when resumed.
 */
package app.billing2;

import kotlin.coroutines.Continuation;
import ad.coroutines.SuspendLambdaBase;
import kotlinx.coroutines.sync.Mutex;

public final class CheckQueueState extends SuspendLambdaBase {
    public final PurchaseQueue owner;

    /**
     * Public slots the resumed method reads and writes.
     */
    public PurchaseQueue service;
    public Mutex queueItem;
    public Object result;
    public int labelBits;

    public CheckQueueState(PurchaseQueue purchaseQueue, Continuation continuation) {
        super(continuation);
        this.owner = purchaseQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the top bit and keeps the rest, e.g. labelBits 1 becomes 0x80000001.
        this.labelBits |= Integer.MIN_VALUE;
        return PurchaseQueue._access$checkQueue(this.owner, this);
    }
}

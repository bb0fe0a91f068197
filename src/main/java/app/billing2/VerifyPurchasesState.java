/*
 * Holds a suspended verifyPurchases call on a PurchaseVerifier and re-enters it through the static
 * accessor when resumed.
 */
package app.billing2;

import androidx.work.WorkManager;
import kotlin.coroutines.Continuation;
import ad.coroutines.SuspendLambdaBase;
import app.billing3.PurchaseHistoryRecord;
import java.util.Iterator;

public final class VerifyPurchasesState extends SuspendLambdaBase {
    public final PurchaseVerifier owner;

    public PurchaseVerifier service;
    public WorkManager workManager;
    /**
     * Public slots the resumed call can read back, such as an iterator and the current record.
     */
    public Iterator iterator;
    public PurchaseHistoryRecord purchaseRecord;
    public int stepIndex;
    public Object result;
    public int labelBits;

    public VerifyPurchasesState(PurchaseVerifier purchaseVerifier, Continuation continuation) {
        super(continuation);
        this.owner = purchaseVerifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // The second argument is null; the call relies on this object for its saved values.
        return PurchaseVerifier._access$verifyPurchases(this.owner, null, this);
    }
}

/*
 * Saved state for PurchaseProcessor.schedulePurchaseVerification. The processor, purchase and
 * product details stored here outlive each suspension, and label tracks progress.
 */
package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;
import com.ixtenix.felis.billing.core.domain.InAppProductDetails;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.schedulePurchaseVerification
public final class VerificationContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public PurchaseProcessor manager;
    public Purchase purchase;
    public InAppProductDetails details;
    public final PurchaseProcessor owner;

    public VerificationContinuation(PurchaseProcessor owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit marks a resume, so the two null arguments go along with this saved state.
        label |= Integer.MIN_VALUE;
        return owner.schedulePurchaseVerification(null, null, this);
    }
}

/*
 * Saved state for PurchaseProcessor.verifyWithStore: the purchase being verified and its related
 * data survive each suspension.
 */
package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;
import com.ixtenix.felis.billing.core.domain.InAppProductDetails;

import app.billing.PurchaseVerificationData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PurchaseProcessor.verifyWithStore
public final class ScheduleContinuation extends ContinuationImpl {

    public Object result;
    public int attempt;
    public PurchaseProcessor manager;
    public PurchaseVerificationData verificationData;
    public InAppProductDetails details;
    public int mask;
    public Purchase purchase;
    public boolean retry;

    public final PurchaseProcessor owner;

    public ScheduleContinuation(PurchaseProcessor owner, ContinuationImpl cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The resume flag is set in mask, because this class has no label field.
        mask |= Integer.MIN_VALUE;
        // Resumes verifyWithStore with placeholder arguments alongside this saved state.
        return owner.verifyWithStore(null, null, false, 0, this);
    }
}

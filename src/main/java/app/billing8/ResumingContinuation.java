package app.billing8;

import app.billing7.BillingConnection;

import ad.coroutines.SuspendLambdaBase;

public final class ResumingContinuation extends SuspendLambdaBase {
    public BillingConnection target;
    public int label;
    public Object input;
    public final BillingConnection function;

    public ResumingContinuation(BillingConnection billingConnection, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.function = billingConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The top bit marks this as a resumed call. connect is re-entered with this continuation
        // instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.function.connect(null, this);
    }
}

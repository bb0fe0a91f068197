/*
 * Resuming stores the value in action, sets the highest bit of label and calls owner.isReady with
 * this object, so isReady receives its own saved state.
 */
package app.presenter;

import ad.coroutines.SuspendLambdaBase;

/**
 * Holds the state of a suspended isReady call on AutoNewsPromoController.
 */
public final class ActionContinuation extends SuspendLambdaBase {
    public Object action;
    public int label;
    /**
     * The controller whose isReady is re-entered on every resume.
     */
    public final AutoNewsPromoController owner;

    public ActionContinuation(AutoNewsPromoController presenterImpl, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = presenterImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.action = obj;
        this.label |= 0x80000000;
        return this.owner.isReady(this);
    }
}

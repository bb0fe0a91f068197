/*
 * Keeps the suspended state of AutoNewsPromoController.prepareAd: invokeSuspend stores the resumed
 * value in cont, sets the highest bit of label and calls prepareAd again with this object.
 */
package app.presenter;

import ad.coroutines.SuspendLambdaBase;

public final class PresenterContinuation extends SuspendLambdaBase {
    /**
     * adHandler is never assigned in this class.
     */
    public AutoNewsPromoController adHandler;
    public Object cont;
    public int label;
    public final AutoNewsPromoController owner;

    public PresenterContinuation(AutoNewsPromoController presenterImpl, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = presenterImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.cont = obj;
        this.label |= 0x80000000;
        return this.owner.prepareAd(this);
    }
}

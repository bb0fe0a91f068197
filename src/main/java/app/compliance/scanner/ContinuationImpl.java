/*
 * Suspend frame that, when resumed, stores the incoming result, sets the sign bit of state while
 * keeping its lower bits, and calls helper.encodeAdId again with a null first argument and itself
 * as continuation.
 */
package app.compliance.scanner;

import ad.coroutines.SuspendLambdaBase;
import app.config2.ScreenController;

public final class ContinuationImpl extends SuspendLambdaBase {
    public int state;
    public Object result;
    public ScreenController config;
    public AdvertisingIdManager manager;

    public final AdvertisingIdManager helper;

    public ContinuationImpl(AdvertisingIdManager helper, SuspendLambdaBase completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return helper.encodeAdId(null, this);
    }
}

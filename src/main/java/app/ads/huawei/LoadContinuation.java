package app.ads.huawei;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ExSplashLoader wrapped;

    public LoadContinuation(ExSplashLoader exSplashLoader, Continuation continuation) {
        super(continuation);
        this.wrapped = exSplashLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so bindService() continues from its saved state instead of
        // starting a new call.
        this.state |= Integer.MIN_VALUE;
        return this.wrapped.bindService(null, this);
    }
}

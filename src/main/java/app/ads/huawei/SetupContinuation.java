package app.ads.huawei;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetupContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ExSplashLoader wrapped;

    public SetupContinuation(ExSplashLoader exSplashLoader, ContinuationImpl continuation) {
        super(continuation);
        this.wrapped = exSplashLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // As in LoadContinuation, the high bit marks a resume, so load() picks up from its saved
        // state.
        this.state |= Integer.MIN_VALUE;
        return this.wrapped.load(null, null, this);
    }
}

package app.adconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public final ConfigProvider owner;
    public Object result;

    public StateContinuation(ConfigProvider configProvider, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = configProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, letting readFelisValue pick up from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readFelisValue(this);
    }
}

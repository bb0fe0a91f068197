/*
 * Resume frame for ConfigProvider.readEnvironmentValue; it keeps the label, the last result and a
 * saved ConfigProvider across its suspension.
 */
package app.adconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateLoadContinuation extends ContinuationImpl {
    public int label;
    public final ConfigProvider owner;
    public ConfigProvider state;
    public Object result;

    public StateLoadContinuation(ConfigProvider configProvider, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = configProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a re-entry, so readEnvironmentValue reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readEnvironmentValue(this);
    }
}

/*
 * Resume frame for ExternalNetworkClient.fetchConfig; it stores only the label and the last
 * result, with no saved locals.
 */
package app.adconfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public int label;
    public final ExternalNetworkClient owner;
    public Object result;

    public StartContinuation(ExternalNetworkClient externalNetworkClient, Continuation continuation) {
        super(continuation);
        this.owner = externalNetworkClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets fetchConfig, called here with six null arguments, continue
        // from this frame's label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(null, null, null, null, null, null, this);
    }
}

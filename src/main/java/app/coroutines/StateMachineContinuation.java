/*
 * Keeps the listener and session fields and the state index (label) for a suspended call on owner.
 * On resume, invokeSuspend stores the result, sets label's sign bit and re-enters
 * runWelcomeFlow(false, this) with this same object.
 */
package app.coroutines;

import app.navigation2.IxbeNiaHost;

import kotlin.coroutines.Continuation;

/* Continuation state of LanviTecImpl.runWelcomeFlow. */
public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LanviTecImpl listener;
    public final LanviTecImpl owner;
    public IxbeNiaHost session;
    public Object result;
    public int label;

    public StateMachineContinuation(LanviTecImpl lanviTecImpl, Continuation continuation) {
        super(continuation);
        this.owner = lanviTecImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runWelcomeFlow(false, this);
    }
}
